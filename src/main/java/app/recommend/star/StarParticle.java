package app.recommend.star;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.Random;

/**
 * One falling star of StarView: its drawable drawn into a Bitmap at a random scale, a random
 * place across the view, and random fall and spin speeds. StarView moves and draws it.
 */
public class StarParticle {
    public static final Random random = new Random();
    public Bitmap bitmap;
    public int width;
    public int height;
    public float x;
    public float y;
    public float speedY;
    public float rotation;
    public float rotationSpeed;
    public boolean fixed;

    public static StarParticle create(int viewWidth, int drawableId, Context context) {
        Drawable drawable = context.getResources().getDrawable(drawableId, null);
        float density = context.getResources().getDisplayMetrics().density;
        float scale = 0.5f + random.nextFloat() * 0.5f;
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (16 * density);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (16 * density);
        StarParticle star = new StarParticle();
        star.width = Math.max(1, (int) (w * scale));
        star.height = Math.max(1, (int) (h * scale));
        star.bitmap = Bitmap.createBitmap(star.width, star.height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, star.width, star.height);
        drawable.draw(new Canvas(star.bitmap));
        star.x = random.nextInt(Math.max(1, viewWidth - star.width));
        star.y = random.nextInt(Math.max(1, viewWidth)) - star.height;
        star.speedY = (40 + random.nextInt(120)) * density;
        star.rotation = random.nextInt(360);
        star.rotationSpeed = random.nextInt(180) - 90;
        // About one star in five stays at its height and only turns.
        star.fixed = random.nextInt(5) == 0;
        return star;
    }
}
