/*
 * Gives Iconify the bundled fontello.ttf asset and every FontelloIcons value as the glyphs it can
 * draw.
 */
package tr.welvonor.iconify;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

public class FontelloIconifyModule implements IconFontDescriptor {

    public static final String FONT_PATH = "iconify/fontello.ttf";

    @Override
    public String ttfFileName() {
        return FONT_PATH;
    }

    @Override
    public Icon[] characters() {
        return FontelloIcons.values();
    }
}
