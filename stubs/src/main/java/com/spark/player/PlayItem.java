// Stand-in for the Spark player core (not served by any registry): only the members this project calls.
package com.spark.player;

/**
 * One video to play: the ad tag of its pre-roll (may be null), the media URL, a poster image URL and
 * the title.
 */
public class PlayItem
{
    final String m_ad_tag;
    final String m_url;
    final String m_poster;
    final String m_title;

    public PlayItem(String ad_tag, String url, String poster, String title)
    {
        m_ad_tag = ad_tag;
        m_url = url;
        m_poster = poster;
        m_title = title;
    }
}
