// Stand-in for the Spark player core (not served by any registry): only the members this project calls.
package com.spark.player;

/**
 * One entry of the watch-next list.
 */
public class PlayListItem
{
    private final String m_video_url;
    private final String m_poster_url;
    private final String m_title;

    public PlayListItem(String video_url, String poster_url, String title)
    {
        m_video_url = video_url;
        m_poster_url = poster_url;
        m_title = title;
    }

    public String get_video_url() { return m_video_url; }
    public String get_poster_url() { return m_poster_url; }
    public String get_title() { return m_title; }
}
