// Stand-in for the support library's TypedArray wrapper: it hands on to the framework's TypedArray.
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class lr {
    private final TypedArray array;

    private lr(TypedArray array) {
        this.array = array;
    }

    public static lr a(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new lr(context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    public Drawable a(int index) {
        return array.getDrawable(index);
    }

    public CharSequence c(int index) {
        return array.getText(index);
    }

    public int a(int index, int defValue) {
        return array.getInt(index, defValue);
    }

    public int g(int index, int defValue) {
        return array.getResourceId(index, defValue);
    }

    public int f(int index, int defValue) {
        return array.getLayoutDimension(index, defValue);
    }

    public int d(int index, int defValue) {
        return array.getDimensionPixelOffset(index, defValue);
    }

    public void a() {
        array.recycle();
    }
}
