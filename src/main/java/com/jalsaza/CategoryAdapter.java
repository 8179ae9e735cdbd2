/*
 * Binds a list of Category objects to rows inflated from category_row. onCreateViewHolder inflates
 * a row and wraps it in a holder that caches the child views and the color palette.
 * onBindViewHolder then fills each row with its name, its image and a palette color. The typeface
 * is loaded once in the constructor and shared by every bound row.
 */
package com.jalsaza;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shows category rows with a name in the Urdu font, an image loaded through Picasso, and a random
 * background color.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Caches the row's child views and the palette, so binding a recycled row does not search the
     * view tree or reload resources again.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final ImageView iconView;
        private ConstraintLayout container;

        int[] colors;

        public CategoryViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.categoryTextView);
            iconView = view.findViewById(R.id.categoryImageView);
            container = view.findViewById(R.id.main_categorie_layout);

            // The androidcolors array must not be empty, because binding picks an index with
            // nextInt(colors.length), and nextInt(0) throws IllegalArgumentException.
            colors = view.getResources().getIntArray(R.array.androidcolors);
        }
    }

    /**
     * This is the caller's own list, not a copy, so the adapter sees any change the caller makes
     * to it.
     */
    ArrayList<Category> categories;
    Context context;
    private Typeface typeface;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        // Created once here instead of once per bind; a missing font asset makes the constructor
        // throw.
        typeface = Typeface.createFromAsset(context.getAssets(), "paknastaleeq.ttf");
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder categoryViewHolder, final int position) {
        categoryViewHolder.titleText.setText(categories.get(position).getName());
        categoryViewHolder.titleText.setTypeface(typeface);
        // Picasso loads the image asynchronously, so the row may show before its image arrives.
        Picasso.with(context).load(categories.get(position).getPhoto()).into(categoryViewHolder.iconView);

        // Pick a random background color from the palette
        int randomAndroidColor = categoryViewHolder.colors[new Random().nextInt(categoryViewHolder.colors.length)];

        // Mutated first, so that recoloring does not reach other views that use the same drawable
        // resource.
        Drawable bg_drawable = categoryViewHolder.container.getBackground().mutate();


        // Only these three drawable kinds are recolored; a background of any other kind keeps its
        // color. A shape defined in XML usually inflates as a GradientDrawable and takes the
        // second branch.
        if (bg_drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) bg_drawable).getPaint().setColor(randomAndroidColor);
        } else if (bg_drawable instanceof GradientDrawable) {
            ((GradientDrawable) bg_drawable).setColor(randomAndroidColor);
        } else if (bg_drawable instanceof ColorDrawable) {
            ((ColorDrawable) bg_drawable).setColor(randomAndroidColor);
        }
    }

    /**
     * Attaching is left to the RecyclerView, which is why inflate is called with false as its last
     * argument.
     */
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.category_row, viewGroup, false);

        return new CategoryViewHolder(v);
    }
}
