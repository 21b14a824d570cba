/*
 * Turns raw touch events into one-finger drags and two-finger pinch and rotate callbacks, while
 * still passing every event to the base GestureDetector. Each onTouchEvent call updates flags that
 * decide which gesture is active. A first finger enables translation, and a second switches to
 * scaling. Rotation is unlocked only after the finger pair has turned past mRotateTrigger degrees.
 * Scale and rotation are reported as changes since the previous move. The isMoved, isScaled and
 * isRotated flags can be read until the gesture ends.
 */
package com.quatetra.common.util;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class DoubleFingerGestureDetector extends GestureDetector {

    private final int mTouchSlop;
    private final MyGestureListener mListener;

    private boolean mIsMoved;
    private boolean mIsScaled;
    private boolean mIsRotated;
    private final PointF mLastSinglePoint = new PointF();

    private float mLastDistance;
    /**
     * Degrees of total turn from the pointer-down vector needed before rotation callbacks start.
     */
    private float mRotateTrigger = 15f;
    private boolean mCanTranslate;
    private boolean mCanScale;
    private boolean mCanRotate;
    private final PointF mInitVector = new PointF();
    private final PointF mLastVector = new PointF();
    private final PointF mNewVector = new PointF();
    private final PointF mLastCenterPoint = new PointF();

    public DoubleFingerGestureDetector(Context context, MyGestureListener listener) {
        super(context, listener);
        mListener = listener;

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The paging slop is the distance a single finger must travel before dragging begins.
        mTouchSlop = configuration.getScaledPagingTouchSlop();
    }

    public void setRotateTrigger(float angle) {
        mRotateTrigger = angle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);

        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Starting a gesture clears every flag and anchors the drag at the finger's screen
                // position.
                mListener.onPointerDown(1);

                mIsScaled = mIsRotated = mIsMoved = false;
                mLastSinglePoint.set(ev.getRawX(), ev.getRawY());

                // 准备移动
                mCanTranslate = true;
                mCanScale = mCanRotate = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                mListener.onPointerDown(ev.getPointerCount());

                if (ev.getPointerCount() < 2) {
                    break;
                }

                // 准备旋转缩放
                mCanTranslate = false;
                mCanScale = true;

                // The center, last vector and initial vector are all taken from pointers 0 and 1
                // at this moment. The center is not updated on later moves, so scale and rotate
                // callbacks always pivot on it.
                fingerCenter(ev, mLastCenterPoint);
                fingerVector(ev, mLastVector);
                fingerVector(ev, mInitVector);
                mLastDistance = fingerDistance(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // 单点移动
                if (mCanTranslate) {
                    float deltaX = ev.getRawX() - mLastSinglePoint.x;
                    float deltaY = ev.getRawY() - mLastSinglePoint.y;
                    // The move that first crosses the slop only re-anchors, so dragging starts
                    // from that point instead of jumping by the slop distance.
                    if (mIsMoved) {
                        mListener.onTranslate(deltaX, deltaY);
                        mLastSinglePoint.set(ev.getRawX(), ev.getRawY());
                    } else if (Math.abs(deltaX) > mTouchSlop || Math.abs(deltaY) > mTouchSlop) {
                        mIsMoved = true;
                        mLastSinglePoint.set(ev.getRawX(), ev.getRawY());
                    }
                }

                // 双点旋转缩放
                if (mCanScale) {
                    float distance = fingerDistance(ev);
                    // The ratio is against the previous move, not the start. Fingers going from
                    // 200 to 220 px apart give 1.1, and then going from 220 to 242 px again give
                    // 1.1.
                    mListener.onScale(distance / mLastDistance, mLastCenterPoint.x, mLastCenterPoint.y);

                    fingerVector(ev, mNewVector);
                    if (!mCanRotate) {
                        // Before rotation is unlocked, the angle is measured against the initial
                        // vector so that slow turns add up. Afterwards, each move reports only its
                        // change from the last vector.
                        final float deltaAngle = Math.abs(calcDeltaDegree(mInitVector, mNewVector));
                        if (deltaAngle > mRotateTrigger) {
                            mCanRotate = true;
                        }
                    } else {
                        float deltaDegree = calcDeltaDegree(mLastVector, mNewVector);
                        mListener.onRotate(deltaDegree, mLastCenterPoint.x, mLastCenterPoint.y);
                        mIsRotated = true;
                    }
                    mLastDistance = distance;
                    mLastVector.set(mNewVector.x, mNewVector.y);

                    // Any two-finger move counts as moved, so onActionUp reports true after a
                    // pinch even without translation.
                    mIsMoved = mIsScaled = true;
                }

                if (mIsMoved) {
                    mListener.onActionMoved();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onActionUp receives the moved flag before it is cleared.
                mListener.onActionUp(mIsMoved);

                mCanTranslate = mCanScale = mCanRotate = false;
                mIsScaled = mIsRotated = mIsMoved = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (ev.getPointerCount() < 2) {
                    break;
                }

                // Lifting one of two fingers stops all gestures, and the remaining finger does not
                // resume dragging until a new ACTION_DOWN.
                mCanTranslate = mCanScale = mCanRotate = false;
                break;
        }
        return true;
    }


    /**
     * 双指中心点坐标
     *
     * @param ev 事件
     */
    private void fingerCenter(MotionEvent ev, PointF outCenter) {
        // Uses getX and getY, which are relative to the view, while single-finger drags use raw
        // screen coordinates.
        float x = (ev.getX(0) + ev.getX(1)) / 2;
        float y = (ev.getY(0) + ev.getY(1)) / 2;
        outCenter.set(x, y);
    }

    /**
     * 双指向量
     *
     * @param ev 事件
     */
    private void fingerVector(MotionEvent ev, PointF outVector) {
        float x = ev.getX(0) - ev.getX(1);
        float y = ev.getY(0) - ev.getY(1);
        outVector.set(x, y);
    }

    /**
     * 双指距离
     *
     * @param ev 事件
     */
    private float fingerDistance(MotionEvent ev) {
        float x = ev.getX(0) - ev.getX(1);
        float y = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * 计算角度增量
     *
     * @param start 开始
     * @param end   结束
     * @return 角度增量
     */
    private float calcDeltaDegree(PointF start, PointF end) {
        // Both angles are in radians, and the difference is wrapped into [-180, 180] degrees, so
        // crossing the 180 degree direction stays a small turn. With screen y pointing down, a
        // positive result is a clockwise turn. For example, (1,0) to (0,1) gives 90.
        float q1 = (float) Math.atan2(start.y, start.x);
        float q2 = (float) Math.atan2(end.y, end.x);
        float degree = (float) Math.toDegrees(q2 - q1);
        if (degree > 180) {
            degree -= 360;
        } else if (degree < -180) {
            degree += 360;
        }
        return degree;
    }

    public boolean isMoved() {
        return mIsMoved;
    }

    public boolean isScaled() {
        return mIsScaled;
    }

    public boolean isRotated() {
        return mIsRotated;
    }

    public float getCenterX() {
        return mLastCenterPoint.x;
    }

    public float getCenterY() {
        return mLastCenterPoint.y;
    }

    public static abstract class MyGestureListener extends SimpleOnGestureListener {

        public void onPointerDown(int getPointerCounts) {
        }

        public void onActionUp(boolean isMoved) {
        }

        public void onActionMoved() {
        }

        public void onTranslate(float deltaX, float deltaY) {
        }

        public void onScale(float scale, float x, float y) {
        }

        public void onRotate(float deltaDegree, float x, float y) {
        }

    }

}
