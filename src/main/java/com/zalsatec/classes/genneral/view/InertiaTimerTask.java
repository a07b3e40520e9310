/*
 * Runs one fling step for a WheelView. The first run clamps the fling velocity into speed at
 * ±2000. Each run moves loopView.totalScrollY by one hundredth of speed, decays speed by 20 toward
 * zero and sends handler message 1000. Once speed is 20 or less in size, it cancels the future and
 * sends message 2000 instead.
 */
package com.zalsatec.classes.genneral.view;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {
    final float velocityY;

    final WheelView loopView;


    public InertiaTimerTask(WheelView loopview, float velocityY) {
        super();
        this.loopView = loopview;
        this.velocityY = velocityY;
        // 哨兵值，表示速度尚未初始化
        speed = (Integer.MAX_VALUE);
    }

    float speed ;

    @Override
    public final void run() {
        if (speed==Integer.MAX_VALUE)
        {
            if (Math.abs(velocityY) > 2000)
            {
                if ((velocityY > 0))
                {
                    speed = 2000;
                }
                else
                {
                    speed = -2000;
                }
            }
            else
            {
                speed = velocityY;
            }
        }

        if (Math.abs(speed)>=0.0F && Math.abs(speed)<=20f)
        {
            this.loopView.cancelFuture();
            this.loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Speed 2000 gives dy 20; below 100 the int cast gives 0, so the last steps only decay.
        int dy = (int)((speed * 10f / 1000.0F));
        this.loopView.totalScrollY -= dy;
        if (!loopView.isLoop)
        {
            float itemHeight = this.loopView.itemHeight;
            float top = (float)(-this.loopView.initPosition) * itemHeight;
            float bottom = (float)(this.loopView.getItemsCount() - 1 - this.loopView.initPosition) * itemHeight;
            double a = ((double)this.loopView.totalScrollY - (double)itemHeight * 0.3D);
            if (a < (double)top){
                top = (float)loopView.totalScrollY+dy;
            }else if (((double)loopView.totalScrollY + (double)itemHeight * 0.3D) > (double)bottom)
            {
                bottom = (float)loopView.totalScrollY+dy;
            }
            // Near an end, top or bottom was reset to the pre-step position, so a step heading
            // past it is undone. Speed 40 or -40 then decays to ±20, and the next run stops.
            if (this.loopView.totalScrollY <= top){
                this.speed = 40f;
                loopView.totalScrollY = (int)top;
            }
            else if (this.loopView.totalScrollY >= bottom)
            {
                this.loopView.totalScrollY = (int)bottom;
                this.speed = -40f;
            }

        }
        if (this.speed<0F){
            this.speed = this.speed+20f;
        }else{
            this.speed = this.speed-20f;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
