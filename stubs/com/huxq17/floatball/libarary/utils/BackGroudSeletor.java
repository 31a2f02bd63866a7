// Small replacement for the FloatBall library: looks up one of the app's drawables by name.
package com.huxq17.floatball.libarary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BackGroudSeletor {

    /**
     * Returns the app's drawable with this name, or null if there is none. Where the app has a
     * string of the same name, that word is written over the icon, so a plain icon says what it opens.
     */
    public static Drawable getdrawble(String name, Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable icon = context.getDrawable(id);
        int wordId = res.getIdentifier(name, "string", context.getPackageName());
        if (wordId == 0) {
            return icon;
        }
        String word = res.getString(wordId);
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(bitmap.getHeight() / 3f, bitmap.getWidth() * 0.9f / word.length()));
        canvas.drawText(word, bitmap.getWidth() / 2f,
                (bitmap.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        return new BitmapDrawable(res, bitmap);
    }
}
