/*
 * Draws four-character picture captchas and remembers the last one. A single shared instance holds
 * both the random source and the current code, so whichever screen called createBitmap last
 * decides what getCode returns. A caller draws first, shows the bitmap, then compares the user's
 * input with getCode.
 */
package com.zalsatec.classes.genneral.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Picture captcha for the login, register and bind-phone forms: createBitmap draws a new random
 * code, and getCode returns the code last drawn so the typed text can be checked against it.
 */
public class CodeUtil {

    private static final char[] CHARS = {
            '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't',
            'u', 'v', 'w', 'x', 'y', 'z',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S',
            'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };

    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 3;
    private static final int WIDTH = 240;
    private static final int HEIGHT = 90;
    private static final int FONT_SIZE = 60;

    private static CodeUtil instance;

    private final Random random = new Random();
    private String code = "";

    private CodeUtil() {
    }

    public static synchronized CodeUtil getInstance() {
        if (instance == null) {
            instance = new CodeUtil();
        }
        return instance;
    }

    /**
     * Draws a fresh code: each character in its own colour with a small random offset, over a
     * light background crossed by a few random lines.
     */
    public Bitmap createBitmap() {
        code = createCode();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xF0, 0xF0, 0xF0));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        // Five 48 px slots hold four characters. Character i starts at 24 + 48·i plus up to 23 px
        // of jitter, so the first lands at x 24–47 and the last at 168–191, leaving room at the
        // right edge.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            // The skew is one of -0.5, -0.4 … 0.5, picked evenly.
            paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
            int x = step / 2 + i * step + random.nextInt(step / 2);
            // The baseline is 45 + 20 = 65 px, moved up to 5 px either way, so the 60 px glyphs
            // sit about mid-height in the 90 px bitmap.
            int y = HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(11) - 5;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(3);
        for (int i = 0; i < LINE_NUMBER; i++) {
            linePaint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), linePaint);
        }
        return bitmap;
    }

    /**
     * The code shown by the last createBitmap, "" before the first one.
     */
    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }

    private int randomColor() {
        // Each channel stays below 180, so text and lines are always darker than the 0xF0 grey
        // background.
        return Color.rgb(random.nextInt(180), random.nextInt(180), random.nextInt(180));
    }
}
