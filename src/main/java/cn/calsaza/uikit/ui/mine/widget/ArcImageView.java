/*
 * Masks an ImageView with a curved edge. After normal drawing, each dispatchDraw builds a
 * view-sized bitmap holding a filled shape bounded by the top edge and a quadratic curve, then
 * blends it over the content. With arcStyle 0 the shape is a bulge hanging from the top and is
 * erased (DST_OUT), carving an arc into the top edge. With arcStyle 1 the shape reaches a curve
 * through the bottom centre and only it is kept (DST_IN), so the bottom corners lose arcHeight and
 * the edge bows outward. The path, paint and blend mode are created once in the constructor and
 * reused every frame.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.res4.ResourceIds;

import util.DensityUtil;

/**
 * 圆弧图片
 */
@SuppressLint("AppCompatCustomView")
public class ArcImageView extends ImageView {

    /**
     * Both pairs hold 0 and 1 and serve as case labels: the flag pair in getDirectionHeight and
     * initPaints, the mode pair in getArcYHeight and the direction tests.
     */
    private final int flagZero = 0;
    private final int flagOne = 1;

    private final int modeZero = 0;
    private final int modeOne = 1;

    private int arcHeight;
    private int arcDirection;
    private int arcMode;
    private PorterDuffXfermode xfermode;
    private PaintFlagsDrawFilter drawFilter;
    private Paint paint;
    private Path arcPath;

    public ArcImageView(Context context) {
        this(context, null);
    }

    public ArcImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ArcImageView);
        // Depth of the curve in pixels, 5dp when the attribute is absent.
        arcHeight = a.getDimensionPixelSize(
                ResourceIds.ArcImageView_arcHeight,
                DensityUtil.dp2px(context, 5));
        // Both fields read the same arcStyle attribute, so direction and mode always hold equal
        // values and the helpers only see matching pairs such as 0/0 or 1/1.
        arcDirection = a.getInt(ResourceIds.ArcImageView_arcStyle, 0);
        arcMode = a.getInt(ResourceIds.ArcImageView_arcStyle, 0);
        a.recycle();

        //初始化
        initPaints();
    }

    /**
     * reset leaves the path at (0,0). The shape runs down the left side to the start height,
     * curves across with its control point at mid-width, rises up the right side and closes along
     * the top. Example with arcStyle 1, height 200 and arcHeight 10: the sides end at 190 and the
     * control sits at 210, so the curve midpoint lands at (190 + 2*210 + 190) / 4 = 200, the
     * bottom edge.
     */
    private void buildArcPath() {
        float x = getWidth() / 2f;
        arcPath.reset();
        arcPath.lineTo(0, getDirectionHeight());
        arcPath.quadTo(x, getArcYHeight(), getWidth(), getDirectionHeight());
        arcPath.lineTo(getWidth(), 0);
        arcPath.close();
    }

    /**
     * 初始化画笔变量和Path
     */
    private void initPaints() {
        paint = new Paint();
        arcPath = new Path();

        //使用硬件图层
        setLayerType(LAYER_TYPE_HARDWARE, paint);

        //将锯齿绘制圆滑
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        //设置图像绘制混合模式
        xfermode = new PorterDuffXfermode(arcMode == flagZero ? PorterDuff.Mode.DST_OUT : PorterDuff.Mode.DST_IN);
    }

    /**
     * Y of the curve's control point. Style 0 gives 2 * arcHeight, so with arcHeight 10 the
     * control is at 20 and the curve dips 10 below the top. Style 1 gives getHeight() + arcHeight,
     * which puts the curve midpoint on the bottom edge. Any other value gives 0.
     */
    private int getArcYHeight() {
        int result;
        //方向为1时取负高度，否则高度*2
        final int height = arcDirection == modeOne
                ? -arcHeight
                : arcHeight * 2;

        switch (arcMode) {
            case modeOne:
                result = getHeight() - height;
                break;
            case modeZero:
                result = height;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /**
     * 画笔的起始高度
     *
     * @return 高度
     */
    private int getDirectionHeight() {
        // Y where both ends of the curve sit: 0 for style 0 and getHeight() - arcHeight for style
        // 1. Any other value gives 0 here and in getArcYHeight, so the whole path lies on the top
        // edge and has no area.
        boolean down = arcDirection == modeZero;
        int downX = down
                ? 1
                : 0;
        int result;
        int height = arcHeight;
        switch (arcMode) {
            case flagZero:
                result = downX == 0
                        ? height
                        : 0;
                break;
            case flagOne:
                result = downX != 0
                        ? getHeight()
                        : getHeight() - height;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /**
     * 获取要绘制的弧形的bitmap
     *
     * @return Bitmap
     */
    private Bitmap getDrawArcBitmap() {
        // A new ARGB_8888 bitmap the size of the view is made on every draw. Bitmap.createBitmap
        // rejects a zero width or height, so this relies on the view having a non-empty laid-out
        // size.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(drawFilter);

        buildArcPath();
        // The paint keeps its default opaque colour, and its xfermode is null here because
        // dispatchDraw clears it after each use, so the path is filled rather than blended onto
        // the empty bitmap.
        paint.setAntiAlias(true);

        //画路径
        canvas.drawPath(arcPath, paint);
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // onDraw has already drawn the image by the time dispatchDraw runs, so the mask blended
        // below acts on that image.
        super.dispatchDraw(canvas);
        Bitmap drawArcBitmap = getDrawArcBitmap();
        canvas.setDrawFilter(drawFilter);
        paint.setXfermode(xfermode);
        canvas.drawBitmap(drawArcBitmap, 0, 0, paint);
        // Cleared so the next getDrawArcBitmap fills its path normally with the shared paint.
        paint.setXfermode(null);
    }
}
