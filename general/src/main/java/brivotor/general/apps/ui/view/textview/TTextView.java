/*
 * A text view that picks its typeface and text style from two integer XML attributes, fontType and
 * itemType. Each constructor stores the context and runs init, which reads both attributes and
 * applies the font through changeFont, then a text appearance style. changeFont maps a number to a
 * font weight and style and loads the matching asset. It picks one of three font families by the
 * app flavor that GlobalMethods reports, so the same layout renders differently per flavor.
 * Because changeFont is public, code can also switch the font after inflation.
 */
package brivotor.general.apps.ui.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.enums.AllFlavors;
import brivotor.general.apps.util.GlobalMethods;

public class TTextView extends AppCompatTextView {

    /**
     * Kept for the flavor lookups in changeFont; it is the same context passed to the superclass.
     */
    Context context;

    public TTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    public TTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    /**
     * Built from code with no attributes, so init gets a null set. Unless the theme supplies them,
     * both values then read as 0, which changes neither the font nor the style.
     */
    public TTextView(final Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    private void init(AttributeSet attrs) {
        // Resolved with no default style attribute or resource, so only the given attributes and
        // the theme feed the values.
        TypedArray array=getContext().getTheme().obtainStyledAttributes(attrs,R.styleable.TTextView,0,0);

        int font = 0;
        int item = 0;

        // The finally block recycles the TypedArray whether or not reading fails, as required
        // after obtainStyledAttributes.
        try {
            //use array to set up your widget
            font = array.getInteger(R.styleable.TTextView_fontType, 0);
            item = array.getInteger(R.styleable.TTextView_itemType, 0);

        } finally {
            //tidy up the TypedArray
            array.recycle();
        }

        changeFont(font);
        // itemType 1 to 5 select the Title, TitleShort, Spot, SpotShort and Description styles in
        // that order. Any other value, 0 included, keeps the current appearance. Example: itemType
        // 3 applies Spot.
        if (item == 1){
            this.setTextAppearance(getContext(),R.style.Title);
        }else if (item == 2){
            this.setTextAppearance(getContext(),R.style.TitleShort);
        }else if (item == 3){
            this.setTextAppearance(getContext(),R.style.Spot);
        }else if (item == 4){
            this.setTextAppearance(getContext(),R.style.SpotShort);
        }else if (item == 5){
            this.setTextAppearance(getContext(),R.style.Description);
        }
    }

    /**
     * Code 0 returns without touching the typeface. Codes 1 to 18 walk through the weights in a
     * fixed order, mostly each upright weight followed by its italic. Code 19 loads one shared
     * file, and any other nonzero code leaves font null.
     */
    public void changeFont(int value){
        // Any exception thrown while loading, such as for an asset that cannot be opened, is
        // caught and printed, and the typeface stays as it was.
        try{
            if (value != 0){
                Typeface font = null;
                if (value == 1){
                    // The flavor check picks the family: the ATV flavor loads from the Overpass
                    // folder, SABAH from Barlow, and every other flavor from Exo. Example: value 1
                    // under SABAH loads fonts/Barlow/Barlow-Black.ttf. The flavor is looked up
                    // once, or twice when it is not ATV.
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-Black.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-Black.ttf" : "fonts/Exo/Exo-Black.ttf");
                }else if (value == 2){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-BlackItalic.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-BlackItalic.ttf" : "fonts/Exo/Exo-BlackItalic.ttf");
                }else if (value == 3){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-Bold.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-Bold.ttf" : "fonts/Exo/Exo-Bold.ttf");
                }else if (value == 4){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-BoldItalic.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-BoldItalic.ttf" : "fonts/Exo/Exo-BoldItalic.ttf");
                }else if (value == 5){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-ExtraBold.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-ExtraBold.ttf" : "fonts/Exo/Exo-ExtraBold.ttf");
                }else if (value == 6){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-ExtraBoldItalic.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-ExtraBoldItalic.ttf" : "fonts/Exo/Exo-ExtraBoldItalic.ttf");
                }else if (value == 7){
                    // Codes 7 and 8 are the ExtraLight pair; the same upright-then-italic pattern
                    // continues down to Thin Italic at 18.
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-ExtraLight.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-ExtraLight.ttf" : "fonts/Exo/Exo-ExtraLight.ttf");
                }else if (value == 8){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-ExtraLightItalic.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-ExtraLightItalic.ttf" : "fonts/Exo/Exo-ExtraLightItalic.ttf");
                }else if (value == 9){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-Italic.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-Italic.ttf" : "fonts/Exo/Exo-Italic.ttf");
                }else if (value == 10){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-Light.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-Light.ttf" : "fonts/Exo/Exo-Light.ttf");
                }else if (value == 11){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-LightItalic.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-LightItalic.ttf" : "fonts/Exo/Exo-LightItalic.ttf");
                }else if (value == 12){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-Medium.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-Medium.ttf" : "fonts/Exo/Exo-Medium.ttf");
                }else if (value == 13){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-MediumItalic.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-MediumItalic.ttf" : "fonts/Exo/Exo-MediumItalic.ttf");
                }else if (value == 14){
                    // Code 14 is the upright Regular file, whose italic partner is code 9, the
                    // plain Italic file, rather than its neighbor.
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-Regular.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-Regular.ttf" : "fonts/Exo/Exo-Regular.ttf");
                }else if (value == 15){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-SemiBold.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-SemiBold.ttf" : "fonts/Exo/Exo-SemiBold.ttf");
                }else if (value == 16){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-SemiBoldItalic.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-SemiBoldItalic.ttf" : "fonts/Exo/Exo-SemiBoldItalic.ttf");
                }else if (value == 17){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-Thin.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-Thin.ttf" : "fonts/Exo/Exo-Thin.ttf");
                }else if (value == 18){
                    font = Typeface.createFromAsset(getContext().getAssets(), GlobalMethods.getCurrentFlavor(context) == AllFlavors.ATV ? "fonts/Overpass/Overpass-ThinItalic.ttf" : GlobalMethods.getCurrentFlavor(context) == AllFlavors.SABAH ? "fonts/Barlow/Barlow-ThinItalic.ttf" : "fonts/Exo/Exo-ThinItalic.ttf");
                }else if (value == 19){
                    // Code 19 ignores the flavor and loads the same asset from the fonts root for
                    // every flavor.
                    font = Typeface.createFromAsset(getContext().getAssets(),"fonts/segoe_ui.ttf");
                }
                // A new Typeface is created from assets on each call. Past 19 or below 0, font is
                // still null here when it is passed to setTypeface.
                setTypeface(font);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
