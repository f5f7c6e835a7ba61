/*
 * Locates a passage by book, chapter and verse strings and is passed through a Parcel as a
 * three-element string array. toString shows only the chapter and verse, without the book.
 * Equality and hashing use all three fields, while ordering uses only the book, in descending
 * order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Reference implements Parcelable, Comparable{
    private final String book;
    private final String chapter;
    private final String verse;

    public static final Parcelable.Creator<Reference> CREATOR = new Parcelable.Creator<Reference>() {
        public Reference createFromParcel(Parcel in) {
            return new Reference(in);
        }

        public Reference[] newArray(int size) {
            return new Reference[size];
        }
    };
    public Reference(Parcel in){
        // readStringArray fills an array that already exists, so its length must match the three
        // strings writeToParcel writes, in book, chapter, verse order.
        String[] data =new String[3];
        in.readStringArray(data);
        book=data[0];
        chapter=data[1];
        verse=data[2];
    }

    public Reference(String book,String chapter,String verse){
        this.book=book;
        this.chapter=chapter;
        this.verse=verse;
    }

    public String getBook() {
        return book;
    }

    public String getChapter() {
        return chapter;
    }

    public String getVerse() {
        return verse;
    }


    public String toString(){
        // The book is left out, so a reference with chapter "3" and verse "16" prints as "3 16" in
        // every book; getChapterVerse builds the same text.
        return this.chapter+" "+this.verse;
    }

    public String getChapterVerse(){
        return chapter+" "+verse;
    }

    @Override
    public int compareTo(Object o) {
        if(o instanceof Reference){
            Reference obj = (Reference)o;
            // Only books are compared, in reverse: two references in the same book compare as 0
            // whatever their chapter and verse.
            return obj.getBook().compareTo(getBook());
        }else{
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the book, the chapter and the verse all match.
        if(o instanceof Reference){
            Reference obj = (Reference)o;
            return (obj.getBook().equals(this.getBook())&&obj.getChapter().equals(this.getChapter())&&obj.getVerse().equals(this.getVerse()));
        }else{
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals checks, so equal references share a hash;
        // Arrays.hashCode accepts null elements.
        return Arrays.hashCode(new Object[]{book, chapter, verse});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array order here fixes the indices the Parcel constructor reads back: 0 is book, 1
        // is chapter, 2 is verse.
        dest.writeStringArray(new String[]{this.book, this.chapter, this.verse});
    }
}
