/*
 * Runs fade and scale animations on the logo, title and developer text, then after five seconds
 * opens MainActivity and finishes itself.
 */
package com.ralnerio.playmusic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class SplashScreenActivity extends AppCompatActivity {
    public ImageView logoImageView;
    public TextView titleTextView,developerTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getWindow().setStatusBarColor( ContextCompat.getColor(this,R.color.start_color_splash_screen));
        logoImageView=findViewById(R.id.splash_image_view);
        titleTextView=findViewById(R.id.splash_text_view);
        developerTextView=findViewById(R.id.developer_text_view);
        // Each pass fades from opaque to clear over 2500 ms. Two reverse repeats make three passes
        // (out, in, out) for 7500 ms in all, so the logo is still animating when the 5000 ms timer
        // fires.
        Animation logoAnimation=new AlphaAnimation(1.0f,0.0f);
        logoAnimation.setDuration(2500);
        logoAnimation.setInterpolator(new LinearInterpolator());
        logoAnimation.setRepeatCount(2);
        logoAnimation.setRepeatMode(Animation.REVERSE);
        logoImageView.startAnimation(logoAnimation);
        // One 600 ms fade is shared by the title and the developer text; without fillAfter, each
        // view snaps back to full opacity when it ends.
        Animation textAnimation=new AlphaAnimation(1.0f,0.0f);
        textAnimation.setDuration(600);
        textAnimation.setInterpolator(new LinearInterpolator());
        titleTextView.startAnimation(textAnimation);
        // scaleXBy and scaleYBy add to the current scale, so after a 4000 ms delay the title grows
        // from 1 to about 2 times its size over 300 ms; both calls go to the view's single
        // animator and run together.
        titleTextView.animate().scaleXBy(1.00005f).setDuration(300).setStartDelay(4000);
        titleTextView.animate().scaleYBy(1.00005f).setDuration(300).setStartDelay(4000);
        developerTextView.startAnimation(textAnimation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash left with Back, or replaced on rotation, opens nothing.
                if (isDestroyed()) return;
                Intent intent=new Intent(SplashScreenActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        },5000);
    }
}
