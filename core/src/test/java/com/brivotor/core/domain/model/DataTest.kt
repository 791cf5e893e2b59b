/*
 * Checks which list Data.getCardData returns when more than one section is filled. The expected
 * result in each case fixes the order in which the sections are looked at.
 */
package com.brivotor.core.domain.model

import com.brivotor.core.domain.cellmodel.News
import com.brivotor.core.domain.cellmodel.Notifications
import com.brivotor.core.domain.cellmodel.Source
import com.brivotor.core.domain.cellmodel.Video
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DataTest {

    @Test
    fun cardDataComesFromTheFirstSectionPresent() {
        // Videos are set as well, yet the news list is expected, so news must win over videos.
        val news = News("a")
        assertEquals(listOf(news), Data(videos = listOf(Video("v")), news = listOf(news)).getCardData())

        // The single articleSource is set too, but only the articleSources list is expected back.
        val source = Source("s")
        assertEquals(listOf(source), Data(articleSource = Source("t"), articleSources = listOf(source)).getCardData())

        // sourcesInfo without items ends the search before notifications
        assertNull(Data(sourcesInfo = DetailSources(), notifications = listOf(Notifications("n"))).getCardData())
    }
}
