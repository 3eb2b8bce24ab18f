/*
 * Static color arithmetic on packed ARGB ints: converting CIE XYZ to sRGB, blending two colors
 * linearly, compositing a foreground over a background, and replacing the alpha byte. Channels are
 * read and rebuilt with android.graphics.Color. compositeColors computes the combined alpha once
 * and passes each RGB channel to compositeComponent.
 */
package app.ui.compat;

import android.graphics.Color;

import app.error.AppErrorHandler;

public abstract class ColorUtil {
    public static final ThreadLocal tempArray = new ThreadLocal();

    public static int xyzToRgb(double x, double y, double z) {
        // XYZ is taken on a 0–100 scale; the matrix gives linear RGB, and dividing by 100 brings
        // it to about 0–1.
        double linearRed = ((-0.4986d * z) + (((-1.5372d) * y) + (3.2406d * x))) / 100.0d;
        double linearGreen = ((0.0415d * z) + (((-0.9689d) * x) + (y * 1.8758d))) / 100.0d;
        double linearBlue = ((1.057d * z) + (((-0.204d) * y) + (0.0557d * x))) / 100.0d;
        // sRGB transfer curve: above 0.0031308 it applies 1.055·v^(1/2.4) − 0.055 (0.41666… is
        // 1/2.4), otherwise a linear factor of 12.92.
        double red = linearRed > 0.0031308d ? (Math.pow(linearRed, 0.4166666666666667d) * 1.055d) - 0.055d : linearRed * 12.92d;
        double green = linearGreen > 0.0031308d ? (Math.pow(linearGreen, 0.4166666666666667d) * 1.055d) - 0.055d : linearGreen * 12.92d;
        double blue = linearBlue > 0.0031308d ? (Math.pow(linearBlue, 0.4166666666666667d) * 1.055d) - 0.055d : linearBlue * 12.92d;
        // Scaled values are rounded and clamped to 0–255, because out-of-gamut XYZ gives values
        // outside that range; for example, a red of 1.02 becomes 260 and is clamped to 255.
        int redValue = (int) Math.round(red * 255.0d);
        if (redValue < 0) {
            redValue = 0;
        } else if (redValue > 255) {
            redValue = 255;
        }
        int greenValue = (int) Math.round(green * 255.0d);
        if (greenValue < 0) {
            greenValue = 0;
        } else if (greenValue > 255) {
            greenValue = 255;
        }
        int blueValue = (int) Math.round(blue * 255.0d);
        // Blue is clamped to 0–255 inline, the same way as red and green.
        return Color.rgb(redValue, greenValue, blueValue >= 0 ? blueValue > 255 ? 255 : blueValue : 0);
    }

    /**
     * A ratio of 0 returns color1 and a ratio of 1 returns color2. Each channel, alpha included,
     * is a weighted sum truncated by the int cast; for example, ratio 0.5 between red 255 and red
     * 0 gives 127.
     */
    public static int blendColors(float ratio, int color1, int color2) {
        float alpha1 = (1.0f - ratio) * Color.alpha(color1);
        float alpha2 = ratio * Color.alpha(color2);
        float red1 = (1.0f - ratio) * Color.red(color1);
        float red2 = ratio * Color.red(color2);
        float green1 = (1.0f - ratio) * Color.green(color1);
        float green2 = ratio * Color.green(color2);
        float blue1 = (1.0f - ratio) * Color.blue(color1);
        float blue2 = Color.blue(color2) * ratio;
        return Color.argb((int) (alpha1 + alpha2), (int) (red1 + red2), (int) (green1 + green2), (int) (blue1 + blue2));
    }

    public static int compositeColors(int background, int foreground) {
        int foregroundAlpha = Color.alpha(foreground);
        int backgroundAlpha = Color.alpha(background);
        // Combined alpha is 255·(1 − (1−a_bg)(1−a_fg)) in integer steps; for example, 128 over 128
        // gives 255 − 127·127/255 = 255 − 63 = 192.
        int resultAlpha = 255 - (((255 - backgroundAlpha) * (255 - foregroundAlpha)) / 255);
        int resultRed = compositeComponent(Color.red(background), backgroundAlpha, Color.red(foreground), foregroundAlpha, resultAlpha);
        int resultGreen = compositeComponent(Color.green(background), backgroundAlpha, Color.green(foreground), foregroundAlpha, resultAlpha);
        int resultBlue = compositeComponent(Color.blue(background), backgroundAlpha, Color.blue(foreground), foregroundAlpha, resultAlpha);
        return Color.argb(resultAlpha, resultRed, resultGreen, resultBlue);
    }

    public static int compositeComponent(int backgroundComponent, int backgroundAlpha, int foregroundComponent, int foregroundAlpha, int resultAlpha) {
        // When both colors are fully transparent the combined alpha is 0, and returning 0 avoids
        // dividing by zero.
        if (resultAlpha == 0) {
            return 0;
        }
        // The foreground weighted by its alpha plus the background weighted by its alpha times
        // (255 − a_fg), divided by resultAlpha·255. For example, with an opaque red of 255 on top,
        // this gives 255·255·255/(255·255) = 255.
        return (((foregroundComponent * 255) * foregroundAlpha) + ((backgroundComponent * backgroundAlpha) * (255 - foregroundAlpha))) / (resultAlpha * 255);
    }

    public static int setAlphaComponent(int color, int alpha) {
        if (alpha >= 0 && alpha <= 255) {
            // 16777215 is 0x00FFFFFF: it keeps RGB and drops the old alpha before the new alpha is
            // shifted into the top byte. Out-of-range alpha reports an error and yields 0.
            return (color & 16777215) | (alpha << 24);
        }
        AppErrorHandler.reportError("alpha must be between 0 and 255.");
        return 0;
    }
}
