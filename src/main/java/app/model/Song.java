/*
 * Represents a track with a fixed identity and fixed URLs, plus local state that can change: a
 * local path, downloaded, pinned and played flags, and a note. It can be passed as a Parcel:
 * writeToParcel writes thirteen values in a fixed order, and the Parcel constructor reads them
 * back in that same order. The three booleans travel as the ints 1 or 0. The flags are set to true
 * through markPlayed, markDownloaded and pinWithNote, and no method here sets them back to false.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Song implements Parcelable {
    private final String id;
    private final String name;
    private final String album;
    private final String artist;
    private final String genre;
    private String localPath;
    private final String artworkUrl;
    private final String streamUrl;
    private final String lyricsUrl;
    private boolean downloaded;
    private boolean pinned;
    private boolean played;
    private String note;
    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
    /**
     * Reads values in writeToParcel's order: id, name, artist, album, genre, localPath, the three
     * flags, note, then the artwork, stream and lyrics URLs. Changing one side without the other
     * shifts every later field.
     */
    public Song(Parcel in){
        this.id=in.readString();
        this.name=in.readString();
        this.artist=in.readString();
        this.album=in.readString();
        this.genre=in.readString();
        this.localPath=in.readString();
        // Only the value 1 reads as true, matching the 1 or 0 that writeToParcel writes.
        this.downloaded=in.readInt()==1;
        this.pinned=in.readInt()==1;
        this.played=in.readInt()==1;
        this.note=in.readString();
        this.artworkUrl=in.readString();
        this.streamUrl=in.readString();
        this.lyricsUrl=in.readString();
    }
    public Song(String id,String name,String artist,String album,String genre,String artworkUrl,String streamUrl,String lyricsUrl){
        // Starts a song as not downloaded, not pinned and not played, with an empty local path;
        // the note stays null.
        this(id,name,false,false,false,artist,album,genre,"",artworkUrl,streamUrl,lyricsUrl);
    }

    /**
     * The three flags come before artist, album and genre here, unlike the shorter constructor, so
     * positional calls must follow this order exactly.
     */
    public Song(String id,String name,boolean downloaded,boolean pinned,boolean played,String artist,String album,String genre,String localPath,String artworkUrl,String streamUrl,String lyricsUrl){
        this.id=id;
        this.name=name;
        this.downloaded=downloaded;
        this.pinned=pinned;
        this.played=played;
        this.artist=artist;
        this.album=album;
        this.genre=genre;
        this.localPath=localPath;
        this.artworkUrl=artworkUrl;
        this.streamUrl=streamUrl;
        this.lyricsUrl=lyricsUrl;
    }
    public void setLocalPath(String localPath){
        this.localPath=localPath;
    }

    public void markPlayed(){
        this.played=true;
    }
    public void setNote(String note){
        this.note=note;
    }
    public String getId(){
        return this.id;
    }
    public String getAlbum() {
        return album;
    }
    public String getArtist() {
        return artist;
    }
    public String getLocalPath() {
        return localPath;
    }
    public String getArtworkUrl(){
        return this.artworkUrl;
    }
    public String getName() {
        return name;
    }
    public String getStreamUrl() {
        return streamUrl;
    }
    public String getGenre() {
        return genre;
    }
    public String getLyricsUrl() {
        return lyricsUrl;
    }

    public int describeContents() {
        return 0;
    }

    public String getNote(){
        return this.note;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isPlayed() {
        return played;
    }

    /**
     * Any change to this write order must be mirrored in the Parcel constructor, or values land in
     * the wrong fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.artist);
        dest.writeString(this.album);
        dest.writeString(this.genre);
        dest.writeString(this.localPath);
        // Booleans are encoded as ints, 1 for true and 0 for false, because the constructor reads
        // them back with readInt.
        dest.writeInt(downloaded?1:0);
        dest.writeInt(pinned?1:0);
        dest.writeInt(played?1:0);
        dest.writeString(this.note);
        dest.writeString(this.artworkUrl);
        dest.writeString(this.streamUrl);
        dest.writeString(this.lyricsUrl);
    }

    public void markDownloaded(){
        this.downloaded=true;
    }

    /**
     * Sets pinning and the note together; a null note still pins the song.
     */
    public void pinWithNote(String note){
        this.pinned=true;
        this.note=note;
    }
}
