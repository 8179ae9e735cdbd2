/*
 * One phrase row from the database, passed between screens. The main screen fills it from a cursor
 * and puts a list of them in an Intent, and the phrase screen reads that list back. writeToParcel
 * writes the id and then six strings in a fixed order, and the Parcel constructor reads them in
 * exactly that order. Adding or reordering a field therefore means changing both together. CREATOR
 * is the static factory that Android uses to rebuild instances and arrays from a Parcel.
 */
package com.jalsaza;

import android.os.Parcel;
import android.os.Parcelable;

public class Phrase implements Parcelable {
    /**
     * Stays -1 until setId is called.
     */
    int id = -1;
    String category = null;
    String sindhiJumlo = null;
    String cheeniJumlo = null;
    String cheeniSadoJumlo= null;
    String pinyin = null;
    String photo = null;

    public String getCheeniJumlo() {
        return this.cheeniJumlo;
    }

    public String getCheeniSadoJumlo() {
        return this.cheeniSadoJumlo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public String getSindhiJumlo() {
        return this.sindhiJumlo;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCheeniJumlo(String cheeniJumlo) {
        this.cheeniJumlo = cheeniJumlo;
    }

    public void setCheeniSadoJumlo(String cheeniSadoJumlo) {
        this.cheeniSadoJumlo = cheeniSadoJumlo;
    }

    /**
     * The Integer is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSindhiJumlo(String sindhiJumlo) {
        this.sindhiJumlo = sindhiJumlo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The id comes first; the constructor below must read it first as well.
        parcel.writeInt(this.id);
        parcel.writeString(this.category);
        parcel.writeString(this.sindhiJumlo);
        parcel.writeString(this.cheeniJumlo);
        parcel.writeString(this.cheeniSadoJumlo);
        parcel.writeString(this.pinyin);
        parcel.writeString(this.photo);
    }

    protected Phrase(Parcel in) {
        this.id = in.readInt();
        this.category = in.readString();
        this.sindhiJumlo = in.readString();
        this.cheeniJumlo = in.readString();
        this.cheeniSadoJumlo = in.readString();
        this.pinyin = in.readString();
        this.photo = in.readString();
    }

    public Phrase() {
    }

    public static final Creator<Phrase> CREATOR = new Creator<Phrase>() {
        @Override
        public Phrase createFromParcel(Parcel in) {
            return new Phrase(in);
        }

        @Override
        public Phrase[] newArray(int size) {
            return new Phrase[size];
        }
    };
}
