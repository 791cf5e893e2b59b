/*
 * Final class without members in the playlist package, whose instances hold nothing.
 */
package playlist

class PlaylistItem
