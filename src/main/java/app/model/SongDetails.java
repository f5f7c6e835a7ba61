/*
 * Collects detailed metadata for a song: identifiers, artist and album name pairs, and TitledValue
 * references to a lead singer and a main and bonus track. It also holds track lists and many text
 * fields. The two constructors fill different subsets of fields and the setters fill the rest, so
 * which getters return null depends on how the object was built. Getters that read a pair or a
 * TitledValue return an empty string when that holder is null.
 */
package app.model;

import androidx.core.util.Pair;

import java.util.List;

public class SongDetails {
    /**
     * Each name pair keeps two forms of a name: the getters treat second as the primary form and
     * first as the secondary form.
     */
    private Pair<String, String> albumNames;
    private String label;
    private Pair<String, String> artistNames;
    private String category;
    private String caption;
    private String copyright;
    private String description;
    private String duration;
    private String extra;
    private String genreTag;
    private String id;
    private String key;
    private String languages;
    private String lyrics;
    private String rating;
    private List<TitledValue> relatedTracks;
    private List<TitledValue> similarTracks;
    private String notes;
    private String releaseDate;
    private String region;
    private String source;
    private TitledValue leadSinger;
    private TitledValue mainTrack;
    private TitledValue bonusTrack;
    private List<TitledValue> tracks;
    private String slug;
    private String shortName;
    private String version;
    private String tag;
    /**
     * These boxed Booleans stay null until setLikedAndSaved runs, so null means not set yet rather
     * than false.
     */
    private Boolean liked;
    private Boolean saved;
    private String summary;
    private String genre;
    private String artist;
    private String year;
    private String title;
    private String url;
    private String subtitle;
    /**
     * Neither constructor sets this, so it starts as false until setEnabled is called.
     */
    private boolean enabled;
    private boolean explicit;

    /**
     * Fills the identifiers, names, references and most text fields. Title, url, subtitle,
     * summary, genre, artist, caption, description, the three track lists, liked, saved and
     * enabled stay at their defaults until the setters run.
     */
    public SongDetails(String id, String key, Pair<String, String> artistNames, Pair<String, String> albumNames, String label,
                       String languages, String region, TitledValue leadSinger, TitledValue mainTrack, TitledValue bonusTrack, String slug,
                       String shortName, String version, String tag, String category, String extra, String rating, String year, String duration, String lyrics, String genreTag, String copyright, String notes, String source, String releaseDate, boolean explicit) {
        this.id = id;
        this.key = key;
        this.artistNames = artistNames;
        this.albumNames = albumNames;
        this.label = label;
        this.languages = languages;
        this.region = region;
        this.leadSinger = leadSinger;
        this.mainTrack = mainTrack;
        this.bonusTrack = bonusTrack;
        this.slug = slug;
        this.shortName = shortName;
        this.version = version;
        this.tag = tag;
        this.category = category;
        this.extra = extra;
        this.rating = rating;
        this.year = year;
        this.duration = duration;
        this.lyrics = lyrics;
        this.genreTag = genreTag;
        this.copyright = copyright;
        this.notes = notes;
        this.source = source;
        this.releaseDate = releaseDate;
        this.explicit = explicit;
    }


    /**
     * Builds a short form from plain strings. The artist and album each become a pair with the
     * same text in both slots, and the track goes into a TitledValue built with the track text for
     * both arguments. Fields not passed here, such as id, key, label, lyrics and the lead singer,
     * stay null.
     */
    public SongDetails(String artist, String album, String source, String category, String rating, String year, String track) {
        // Putting the same text in both slots makes getPrimaryArtist and getSecondaryArtist return
        // the same string for objects built this way.
        this.artistNames = new Pair<>(artist, artist);
        this.albumNames = new Pair<>(album, album);
        this.year = year;
        this.source = source;
        this.category = category;
        this.rating = rating;
        this.mainTrack = new TitledValue(track, track);
        // extra and releaseDate are set to null explicitly, which is also their default value.
        this.extra = null;
        this.releaseDate = null;
    }


    public String getSlug() {
        return this.slug;
    }

    public String getCategory() {
        return this.category;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getCopyright() {
        return this.copyright;
    }

    public String getReleaseDate() {
        return this.releaseDate;
    }


    public String getShortName() {
        return this.shortName;
    }


    public String getTag() {
        return this.tag;
    }


    /**
     * Unlike the other text getters, this returns an empty string instead of null when no notes
     * were given.
     */
    public String getNotesOrEmpty() {
        return notes != null ? notes : "";
    }


    public String getVersion() {
        return this.version;
    }


    public Boolean getSaved() {
        return this.saved;
    }


    public String getGenre() {
        return this.genre;
    }


    public String getArtist() {
        return this.artist;
    }


    public String getGenreTag() {
        return this.genreTag;
    }


    public String getRegion() {
        return this.region;
    }


    public String getId() {
        return this.id;
    }


    public String getRating() {
        return this.rating;
    }


    public Boolean getLiked() {
        return this.liked;
    }


    public String getKey() {
        return this.key;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * The category argument is stored as the subtitle, not in the category field. getCategory
     * therefore keeps the constructor's value, while getSubtitle returns this argument.
     */
    public void setDetails(String title, String url, String artist, String category) {
        this.title = title;
        this.url = url;
        this.artist = artist;
        this.subtitle = category;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTracks(List<TitledValue> tracks) {
        this.tracks = tracks;
    }

    public void setRelatedTracks(List<TitledValue> relatedTracks) {
        this.relatedTracks = relatedTracks;
    }

    public void setSimilarTracks(List<TitledValue> similarTracks) {
        this.similarTracks = similarTracks;
    }

    public String getSummary() {
        return this.summary;
    }

    /**
     * genre is a separate field from the genreTag set by the full constructor, so getGenre and
     * getGenreTag can return different values.
     */
    public void setGenre(String genre) {
        this.genre = genre;
    }

    public boolean isExplicit() {
        return explicit;
    }


    public void setRegion(String region) {
        this.region = region;
    }



    /**
     * Reads the main track's value as its id, while getMainTrackName reads its key; a missing main
     * track gives an empty string.
     */
    public String getMainTrackId() {
        return mainTrack != null ? mainTrack.getValue() : "";
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getMainTrackName() {
        return mainTrack != null ? mainTrack.getKey() : "";
    }


    /**
     * Sets both flags together; passing null for either one returns it to the not-set state.
     */
    public void setLikedAndSaved(Boolean liked, Boolean saved) {
        this.liked = liked;
        this.saved = saved;
    }



    public String getYear() {
        return this.year;
    }


    /**
     * The imageUrl argument is stored in extra, so afterwards getExtra returns it in place of any
     * extra passed to the full constructor.
     */
    public void setIdentity(String id, String imageUrl, String caption) {
        this.id = id;
        this.extra = imageUrl;
        this.caption = caption;
    }


    public String getDuration() {
        return this.duration;
    }



    public String getCaption() {
        return this.caption;
    }

    public String getDescription() {
        return this.description;
    }


    /**
     * The bonus track and the lead singer follow the main-track pattern: value as the id, key as
     * the name, and an empty string when absent.
     */
    public String getBonusTrackId() {
        return bonusTrack != null ? bonusTrack.getValue() : "";
    }

    public String getBonusTrackName() {
        return bonusTrack != null ? bonusTrack.getKey() : "";
    }

    public String getLeadSingerId() {
        return leadSinger != null ? leadSinger.getValue() : "";
    }

    public String getLeadSingerName() {
        return leadSinger != null ? leadSinger.getKey() : "";
    }

    public String getSource() {
        return this.source;
    }

    /**
     * The primary artist is the pair's second element and the secondary artist is its first. The
     * short constructor puts the same text in both, so both getters match there.
     */
    public String getPrimaryArtist() {
        return artistNames != null ? artistNames.second : "";
    }

    public String getSecondaryArtist() {
        return artistNames != null ? artistNames.first : "";
    }

    /**
     * The track lists are returned as stored and stay null until their setters run.
     */
    public List<TitledValue> getTracks() {
        return tracks;
    }

    public String getExtra() {
        return this.extra;
    }


    public String getLabel() {
        return this.label;
    }


    /**
     * Follows the artist rule: the primary album is second, the secondary album is first, and an
     * empty string is returned when no pair was given.
     */
    public String getAlbumPrimary() {
        return albumNames != null ? albumNames.second : "";
    }

    public String getAlbumSecondary() {
        return albumNames != null ? albumNames.first : "";
    }

    public List<TitledValue> getRelatedTracks() {
        return relatedTracks;
    }

    /**
     * Returns the languages value passed to the full constructor; the short constructor leaves it
     * null.
     */
    public String getLanguage() {
        return this.languages;
    }

    public List<TitledValue> getSimilarTracks() {
        return similarTracks;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLyrics() {
        return this.lyrics;
    }

    public String getUrl() {
        return this.url;
    }

}
