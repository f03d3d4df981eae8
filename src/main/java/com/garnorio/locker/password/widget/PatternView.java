/*
 * Draws and tracks the 3x3 unlock pattern over nine CircleImageViews, each wrapped in a
 * PatternDot. The constructor inflates the dots, loads stored photos into them and sets up the
 * stroke paint; onSizeChanged then computes each dot's bounds, which findDotAt uses for hit tests.
 * dispatchTouchEvent builds an ordered selectedDots list during a gesture, dispatchDraw draws the
 * connecting line, and lifting the finger reports the indices as a string to the PatternListener.
 * Edit mode, and a fully transparent view, turn off tracking, while children still receive every
 * touch.
 */
package com.garnorio.locker.password.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.library.util.ScreenUtils;
import com.garnorio.locker.R;
import com.garnorio.locker.password.lock.PasswordUtils;
import com.garnorio.locker.password.pattern.PatternDot;
import com.garnorio.locker.password.pattern.PatternPhoto;
import com.garnorio.locker.provider.PhotoDao;
import com.garnorio.locker.util.BitmapLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PatternView extends LinearLayout {

    /**
     * Public and static, so PatternDot reads normalColor for selected borders and every
     * PatternView shares both colours.
     */
    public static int normalColor = 0X8809314B;
    public static int errorColor = 0X88FF0000;

    /**
     * Dot i sits at row i / 3 and column i % 3, matching layoutDots.
     */
    private PatternDot[] dots = new PatternDot[9];
    private PatternDot currentDot;

    /**
     * Dots in the order the finger reached them, without repeats; the contains check relies on
     * PatternDot equality by index.
     */
    private List<PatternDot> selectedDots = new ArrayList<>();

    private View contentLayout;
    private TextView hintView;

    private int[] defaultPhotos = new int[]{
            R.drawable.photo_default_1,
            R.drawable.photo_default_2,
            R.drawable.photo_default_3,
            R.drawable.photo_default_4,
            R.drawable.photo_default_5,
            R.drawable.photo_default_6,
            R.drawable.photo_default_7,
            R.drawable.photo_default_8,
            R.drawable.photo_default_9,
    };
    private int dotSize = ScreenUtils.dpToPx(63.0F);
    private int dotMargin = ScreenUtils.dpToPx(16.0F);
    /**
     * dotGap is the step from one dot's edge to the next, so with 63 dp dots the space between two
     * dots is 95 - 63 = 32 dp.
     */
    private int dotGap = ScreenUtils.dpToPx(95.0F);

    private int currentMode = 0;

    private Paint paint = new Paint();
    private final Path path = new Path();

    PatternListener listener;
    boolean editMode = false;

    private List<PatternPhoto> photos;
    private final int addPhotoRes = R.drawable.photo_default_add;


    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; the path is drawn over the children in dispatchDraw.
        setWillNotDraw(false);

        // Order matters: dots must exist before inflateDots attaches their images, and images
        // before loadPhotos fills them. dotClickListener is already set here, because field
        // initializers run before the constructor body.
        createDots();
        inflateDots();
        loadPhotos();

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(normalColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ScreenUtils.dpToPx(2.0F));
    }

    private void createDots() {
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new PatternDot(i);
        }
    }

    private void inflateDots() {
        inflate(getContext(), R.layout.widget_pattern_view, this);
        dots[0].setImage((CircleImageView) findViewById(R.id.pattern_1));
        dots[1].setImage((CircleImageView) findViewById(R.id.pattern_2));
        dots[2].setImage((CircleImageView) findViewById(R.id.pattern_3));
        dots[3].setImage((CircleImageView) findViewById(R.id.pattern_4));
        dots[4].setImage((CircleImageView) findViewById(R.id.pattern_5));
        dots[5].setImage((CircleImageView) findViewById(R.id.pattern_6));
        dots[6].setImage((CircleImageView) findViewById(R.id.pattern_7));
        dots[7].setImage((CircleImageView) findViewById(R.id.pattern_8));
        dots[8].setImage((CircleImageView) findViewById(R.id.pattern_9));

        contentLayout = findViewById(R.id.pattern_content_layout);
        hintView = (TextView) findViewById(R.id.pattern_hint);

        for (int i = 0; i < dots.length; i++) {
            // The tag holds the dot index, so one listener shared by all nine images can tell the
            // dots apart from the view alone.
            dots[i].getImage().setTag(dots[i].getIndex());
            dots[i].getImage().setOnClickListener(dotClickListener);
        }
    }

    private void loadPhotos() {
        PhotoDao photoDao = new PhotoDao();

        // The same argument 1 goes to queryPhotos and deletePhotos, so the read and the purge work
        // on the same stored set.
        photos = photoDao.queryPhotos(1);
        if (photos != null && photos.size() > 0) {
            boolean removeAll = false;

            // any missing photo file invalidates the whole stored set
            for (PatternPhoto photo : photos) {
                if (TextUtils.isEmpty(photo.getPath()) || !new File(photo.getPath()).exists()) {
                    removeAll = true;
                    break;
                }
            }

            if (removeAll) {
                photoDao.deletePhotos(1);
                photos.clear();
            } else {
                for (PatternPhoto photo : photos) {
                    // Each photo's index is used directly as the dots array position, so stored
                    // indices must lie in 0 to 8.
                    dots[photo.getIndex()].getImage().setImageBitmap(BitmapLoader.load(photo.getPath()));
                }
            }
        }

        photoDao.close();
    }

    private void layoutDots() {
        // Centres the content layout horizontally and places it against the bottom edge, so every
        // bound is in this view's coordinates, the same ones touch events carry. With contentLeft
        // 0, the columns start at 16, 111 and 206 dp.
        int contentLeft = (getMeasuredWidth() - contentLayout.getMeasuredWidth()) / 2;
        int contentTop = getMeasuredHeight() - contentLayout.getMeasuredHeight();

        int col0 = contentLeft + dotMargin;
        int col1 = col0 + dotGap;
        int col2 = col1 + dotGap;

        int row0 = contentTop + dotMargin;
        int row1 = row0 + dotGap;
        int row2 = row1 + dotGap;

        dots[0].setBounds(col0, row0, col0 + dotSize, row0 + dotSize);
        dots[1].setBounds(col1, row0, col1 + dotSize, row0 + dotSize);
        dots[2].setBounds(col2, row0, col2 + dotSize, row0 + dotSize);

        dots[3].setBounds(col0, row1, col0 + dotSize, row1 + dotSize);
        dots[4].setBounds(col1, row1, col1 + dotSize, row1 + dotSize);
        dots[5].setBounds(col2, row1, col2 + dotSize, row1 + dotSize);

        dots[6].setBounds(col0, row2, col0 + dotSize, row2 + dotSize);
        dots[7].setBounds(col1, row2, col1 + dotSize, row2 + dotSize);
        dots[8].setBounds(col2, row2, col2 + dotSize, row2 + dotSize);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // The children are drawn first, so the path lies over the dots.
        super.dispatchDraw(canvas);
        if (!editMode) {
            drawPath(canvas);
        }
    }

    private void drawPath(Canvas canvas) {
        if (selectedDots.size() == 0) {
            return;
        }

        // rewind drops the previous frame's path but keeps its storage for reuse.
        path.rewind();

        for (int i = 0; i < selectedDots.size(); i++) {
            PatternDot dot = selectedDots.get(i);
            float cx = dot.getCenterX();
            float cy = dot.getCenterY();
            if (i == 0) {
                path.moveTo(cx, cy);
            } else {
                path.lineTo(cx, cy);
            }
        }

        // -1 in both coordinates means no trailing segment; otherwise the line runs on from the
        // last dot to the finger.
        if (touchX != -1 && touchY != -1) {
            path.lineTo(touchX, touchY);
        }

        canvas.drawPath(path, paint);
    }

    private float touchX = -1;
    private float touchY = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When tracking is skipped, super still runs, so children get the event either way.
        if (editMode || this.getAlpha() == 0) {
            return super.dispatchTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new gesture clears the previous selection and error state; reset fires
                // onPatternReset before onPatternStart, and onPatternStart fires even when the
                // touch begins outside every dot.
                setCurrentMode(0);
                reset();
                currentDot = findDotAt(x, y);
                if (currentDot != null) {
                    currentDot.setSelected(true);
                    selectedDots.add(currentDot);
                }

                if (listener != null) {
                    listener.onPatternStart();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Only gestures that selected at least one dot are reported, for example "048" for
                // the top-left, centre and bottom-right dots; the selection stays drawn until the
                // next touch-down or reset.
                if (listener != null && selectedDots.size() > 0) {
                    listener.onPatternComplete(PasswordUtils.patternToString(selectedDots));
                    invalidate();
                }
                touchX = -1;
                touchY = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a dot under the current point is added; dots lying between the previous
                // point and this one are not inserted.
                currentDot = findDotAt(x, y);
                if (currentDot != null) {
                    if (!selectedDots.contains(currentDot)) {
                        currentDot.setSelected(true);
                        selectedDots.add(currentDot);
                        // A newly added dot ends the line at its centre for this frame; a dot
                        // already selected, or empty space, makes the line follow the finger.
                        touchX = -1;
                        touchY = -1;
                    } else {
                        touchX = x;
                        touchY = y;
                    }
                } else {
                    touchX = x;
                    touchY = y;

                }
                invalidate();
                break;
        }
        // Actions other than down, move and up change no state here.
        return super.dispatchTouchEvent(event);
    }

    // mode 0 is normal drawing, mode 1 shows an error
    public void setCurrentMode(int mode) {
        // Mode 1 recolours only the dots selected so far; going back to 0 changes just the paint,
        // because reset restores each dot's default border through setSelected(false).
        if (currentMode == mode) {
            return;
        }
        currentMode = mode;
        paint.setColor(currentMode == 0 ? normalColor : errorColor);
        if (currentMode == 1) {
            for (PatternDot dot : selectedDots) {
                dot.setBorderColor(errorColor);
            }
        }
        invalidate();
    }

    public void reset() {
        if (selectedDots.size() > 0) {
            for (PatternDot dot : selectedDots) {
                dot.setSelected(false);
            }
        }
        selectedDots.clear();
        setCurrentMode(0);
        invalidate();

        if (listener != null) {
            listener.onPatternReset();
        }
    }

    private PatternDot findDotAt(float x, float y) {
        // Picks the row by comparing y with the tops of the second and third rows, then tests only
        // that row's three dots, so a point in a gap returns null. Before the first layout every
        // bound is empty and nothing is hit.
        if (y < dots[3].getBounds().top) {
            for (int i = 0; i < 3; i++) {
                if (dots[i].getBounds().contains(x, y)) {
                    return dots[i];
                }
            }
            return null;
        } else if (y < dots[6].getBounds().top) {
            for (int i = 3; i < 6; i++) {
                if (dots[i].getBounds().contains(x, y)) {
                    return dots[i];
                }
            }
            return null;
        } else {
            for (int i = 6; i < dots.length; i++) {
                if (dots[i].getBounds().contains(x, y)) {
                    return dots[i];
                }
            }
            return null;
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds depend on the measured sizes, so they are rebuilt on every size change.
        layoutDots();
    }

    public void setHintText(int resId) {
        hintView.setText(resId);
    }

    public void setHintText(String text) {
        hintView.setText(text);
    }

    public void setEditMode(boolean editMode) {
        if (this.editMode == editMode) {
            return;
        }
        this.editMode = editMode;
        // Entering edit mode shows the edit hint, puts the add image on every dot when there are
        // no photos, and resets the selected borders; leaving edit mode only clears the flag and
        // redraws.
        if (this.editMode) {
            hintView.setText(R.string.password_photo_hint_edit_mode);
            if (photos == null || photos.size() == 0) {
                for (PatternDot dot : dots) {
                    dot.getImage().setImageResource(addPhotoRes);
                }
            }

            if (selectedDots != null && selectedDots.size() > 0) {
                for (PatternDot dot : selectedDots) {
                    dot.setBorderColorResource(R.color.circle_image_default_border);
                }
            }
        }
        invalidate();
    }

    public boolean isEditMode() {
        return editMode;
    }

    View.OnClickListener dotClickListener = new DotClickListener(this);

    public void setPhotoBitmap(int index, Bitmap bitmap) {
        // index must lie in 0 to 8; only the image changes, not the photos list.
        dots[index].getImage().setImageBitmap(bitmap);
    }

    public void setPhotos(List<PatternPhoto> photos) {
        // Stores the list reference without touching the dot images; hasPhotos reads it.
        this.photos = photos;
    }

    public List<PatternPhoto> getPhotos() {
        return photos;
    }

    private ObjectAnimator shakeAnimator;

    public void shake() {
        // Built once on first use and reused: the hint moves 10 dp left and right twice within 300
        // ms, and a shake that is already running is not restarted.
        if (shakeAnimator == null) {
            int shakeDistance = ScreenUtils.dpToPx(10.0F);
            shakeAnimator = ObjectAnimator.ofFloat(hintView, "translationX",
                    0f, -shakeDistance, shakeDistance, -shakeDistance, shakeDistance, 0f);
            shakeAnimator.setDuration(300);
            shakeAnimator.setInterpolator(new LinearInterpolator());
        }

        if (!shakeAnimator.isRunning()) {
            shakeAnimator.start();
        }
    }

    public void setHintTextColor(int color) {
        hintView.setTextColor(color);
    }

    /**
     * Sets each dot's stored default, so the colour survives deselection.
     */
    public void setCircleBorderColor(int color) {
        for (PatternDot dot : dots) {
            dot.setDefaultBorderColor(color);
        }
    }

    public boolean hasPhotos() {
        return photos != null && photos.size() > 0;
    }

    /**
     * onPatternComplete receives the dot indices as a digit string built by
     * PasswordUtils.patternToString.
     */
    public interface PatternListener {
        void onPatternStart();

        void onDotSelected(int index);

        void onPatternComplete(String password);

        void onPatternReset();
    }

    public void setListener(PatternListener listener) {
        this.listener = listener;
    }
}
