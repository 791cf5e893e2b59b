package tr.welvonor.iconify;

import com.joanzapata.iconify.Icon;

/**
 * The icons of the bundled icon font. The key is the constant's name with '-' for '_', used in
 * Iconify markup such as "{fontello-like}"; the character is the glyph's code point in the font.
 */
public enum FontelloIcons implements Icon {
    fontello_menu('\uf0c9'),
    fontello_stream('\uf144'),
    fontello_back('\uf053'),
    fontello_close('\uf00d'),
    fontello_circle('\uf111'),
    fontello_clock('\uf017'),
    fontello_like('\uf004'),
    fontello_like_empty('\uf08a'),
    fontello_share('\uf1e0'),
    fontello_forward('\uf054'),
    fontello_live('\uf03d');

    private final char character;

    FontelloIcons(char character) {
        this.character = character;
    }

    @Override
    public String key() {
        return name().replace('_', '-');
    }

    @Override
    public char character() {
        return character;
    }
}
