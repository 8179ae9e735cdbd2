/*
 * Binds Phrase objects to rows inflated from jumla_qatar. Each row shows a random palette
 * background, the getCheeniJumlo or getCheeniSadoJumlo text depending on a preference, the
 * getSindhiJumlo text in the shared typeface, the pinyin, and a play button. The adapter owns one
 * SpeechHelper, started in the constructor. The play button passes the row's getCheeniJumlo text
 * to that helper. Because speech starts up asynchronously, a tap that comes before the engine
 * reports ready is only logged.
 */
package com.jalsaza;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Random;

public class SentenceAdapter extends RecyclerView.Adapter<SentenceAdapter.SentenceViewHolder> {
    /**
     * Holds the row's child views and the palette, found once when the row is inflated and reused
     * on every later bind.
     */
    public static class SentenceViewHolder extends RecyclerView.ViewHolder {
        public final TextView cheeniText;
        public final TextView sindhiText;
        public final TextView pinyinText;
        public final ImageButton playButton;
        public final View topDivider;
        public final View bottomDivider;
        public final ConstraintLayout sentenceContainer;
        int[] colors;

        public SentenceViewHolder(View view) {
            super(view);

            cheeniText = view.findViewById(R.id.cheeniJumloTextView);
            sindhiText = view.findViewById(R.id.sindhiJumloTextView);
            pinyinText = view.findViewById(R.id.pinyinTextView);
            playButton = view.findViewById(R.id.awazTasveerButton);
            topDivider = view.findViewById(R.id.mathyonkhalidekh);
            bottomDivider = view.findViewById(R.id.hethyonkhalidekh);
            sentenceContainer = view.findViewById(R.id.jumlaDekh);

            colors = view.getResources().getIntArray(R.array.androidcolors);
        }

    }

    /**
     * This is the caller's list, held by reference, so its size and contents at bind time decide
     * what the rows show.
     */
    ArrayList<Phrase> sentences;

    SpeechHelper speaker = null;
    Context context;
    private Typeface typeface;

    public SentenceAdapter(Context context, ArrayList<Phrase> sentences) {
        this.context = context;
        typeface = Typeface.createFromAsset(context.getAssets(), "paknastaleeq.ttf");
        this.sentences = sentences;

        // One speech engine serves every row, and initialize must run before any speak call can
        // work.
        speaker = new SpeechHelper();
        speaker.initialize(this.context);
    }

    @Override
    public int getItemCount() {
        return sentences.size();
    }

    @Override
    public void onBindViewHolder(final SentenceViewHolder sentenceViewHolder, final int position) {
        // Pick a random background color from the palette

        int randomAndroidColor = sentenceViewHolder.colors[new Random().nextInt(sentenceViewHolder.colors.length)];

        // Mutating gives this row its own drawable state. Without it, setting the color could also
        // change other rows that share the same background resource.
        Drawable drawable = sentenceViewHolder.sentenceContainer.getBackground().mutate();

        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(randomAndroidColor);

        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(randomAndroidColor);

        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(randomAndroidColor);

        }

        // The text color is fixed to black, whatever background color was picked.
        sentenceViewHolder.cheeniText.setTextColor(Color.BLACK);

        // The preference is read again on each bind, so a change shows once a row is rebound. When
        // the key has never been saved, the default true selects getCheeniJumlo.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("traditional_switch", true)) {
            // A single space is put in front of the sentence in both branches.
            sentenceViewHolder.cheeniText.setText(" " + sentences.get(position).getCheeniJumlo());
        } else {
            sentenceViewHolder.cheeniText.setText(" " + sentences.get(position).getCheeniSadoJumlo() );
        }

        sentenceViewHolder.sindhiText.setText(sentences.get(position).getSindhiJumlo());
        sentenceViewHolder.sindhiText.setTypeface(typeface);

        // Concatenating with an empty string turns the value into a String, so a null pinyin would
        // show as the text null.
        sentenceViewHolder.pinyinText.setText("" + sentences.get(position).getPinyin());

        ViewOutlineProvider ovalOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Resources resources = context.getResources();
                int fabSize = resources.getDimensionPixelSize(R.dimen.fab_size);

                // The outline is a circle of fab_size pixels placed at the view's top-left corner,
                // so its size comes from that dimension and not from the button's measured size.
                outline.setOval(0, 0, fabSize, fabSize );
            }
        };

        sentenceViewHolder.playButton.setOutlineProvider(ovalOutlineProvider);

        ViewOutlineProvider roundedOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Resources resources = context.getResources();
                int circleSize = resources.getDimensionPixelSize(R.dimen.fab_size);

                outline.setOval(0, 0, circleSize, circleSize );
            }
        };

        sentenceViewHolder.playButton.setOutlineProvider(roundedOutlineProvider);

        sentenceViewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, and always uses
                // getCheeniJumlo whatever the preference says. Underscores become spaces before
                // speaking, so a_b is spoken as a b.
                String sentence = sentences.get(position).getCheeniJumlo().replaceAll("_", " ");

                speaker.speak(sentence);


            }
        });
    }

    @NonNull
    @Override
    public SentenceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Create a new view.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.jumla_qatar, viewGroup, false);

        return new SentenceViewHolder(v);
    }
}
