/*
 * A Parcelable holding an entry's id and title and the tapped word's x, y, height and width,
 * written and read one field at a time. The Parcel constructor must read in exactly the order
 * writeToParcel writes. EntryDialog reads y and height to place itself below the word.
 */
package com.qualeno.news.entry.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an encyclopedia entry ("baike") was tapped in an article page: the entry's id and title, and the tapped
 * word's box in px on screen.
 */
public class EntryPositionEntity implements Parcelable {

    /**
     * CREATOR delegates to the Parcel constructor, so a new field needs matching changes there and
     * in writeToParcel.
     */
    public static final Creator<EntryPositionEntity> CREATOR = new Creator<EntryPositionEntity>() {
        @Override
        public EntryPositionEntity createFromParcel(Parcel in) {
            return new EntryPositionEntity(in);
        }

        @Override
        public EntryPositionEntity[] newArray(int size) {
            return new EntryPositionEntity[size];
        }
    };

    private String id;
    private String title;
    private int x;
    private int y;
    private int height;
    private int width;

    /**
     * Left unfilled, numbers stay 0 and strings null, so EntryDialog would sit at the very top of
     * the screen.
     */
    public EntryPositionEntity() {
    }

    protected EntryPositionEntity(Parcel in) {
        id = in.readString();
        title = in.readString();
        x = in.readInt();
        y = in.readInt();
        // height is read before width, as written; both are ints, so swapping these lines would
        // silently exchange the values rather than fail.
        height = in.readInt();
        width = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(height);
        dest.writeInt(width);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
