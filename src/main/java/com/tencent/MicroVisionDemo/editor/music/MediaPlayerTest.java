/*
 * Plays an audio track through a MediaPlayer and builds, entirely in code, a vertical screen of
 * controls for audio effects attached to that player's session. onCreate creates the player first,
 * because the visualizer, equalizer, bass boost and preset reverb are each built on
 * player.getAudioSessionId(). The reverb step also reads the equalizer's preset list, so
 * setupEqualizer has to run before setupPresetReverb. Waveform bytes flow from the Visualizer
 * callback into a private drawing view, while seek bars and a spinner feed user input straight
 * back into the effects. onPause releases the effects and then the player once the activity is
 * finishing or changing configuration.
 */
package com.tencent.MicroVisionDemo.editor.music;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the player and the four effect objects as fields so onPause can release them.
 * presetIndexes and presetNames are parallel lists filled in the same loop, so a spinner position
 * maps to an equalizer preset index.
 */
public class MediaPlayerTest extends Activity {
    private MediaPlayer player;
    private Visualizer visualizer;
    private Equalizer equalizer;
    private BassBoost bassBoost;
    private PresetReverb presetReverb;
    private LinearLayout rootLayout;
    private List<Short> presetIndexes = new ArrayList<>();
    private List<String> presetNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes the hardware volume keys to the music stream while this activity is in front, so
        // they change playback volume rather than the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //动态生成界面
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The setup calls below append their views to rootLayout in call order, so the screen
        // reads top to bottom as waveform, equalizer bands, bass boost, then presets.
        setContentView(rootLayout);
        //创建MediaPlayer
        player = MediaPlayer.create(this, 0);

        setupVisualizer();// 创建音乐波形显示
        setupEqualizer();
        setupBassBoost();// 创建重低音控制器
        setupPresetReverb();
        // 开始播放音频
        player.start();

    }

    // 创建音乐波形显示组件和Visualizer
    private void setupVisualizer() {
        // 创建MyVisualizerView组件，作为专门显示音乐波形的组件
        MyVisualizerView mVisualizerView = new MyVisualizerView(this);
        // 设置该组件的大小
        mVisualizerView.setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT,
                (int) (120 * getResources().getDisplayMetrics().density)));
        // 将该组件加入到程序界面中
        rootLayout.addView(mVisualizerView);
        // 创建Visualizer，并设置capture（获取）波形数据
        visualizer = new Visualizer(player.getAudioSessionId());
        // Index 1 of getCaptureSizeRange is the largest capture size, so each waveform callback
        // delivers as many bytes as the platform allows; the drawing view spaces its bars by this
        // length.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        //为visualizer设置监听， 监听音乐波形
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
            }

            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                //当获取到波形时，交给波形显示组件重绘
                mVisualizerView.setWaveData(waveform);
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        // Enabling comes last because Visualizer rejects setCaptureSize while enabled; the
        // listener set above only starts receiving waveforms from here.
        visualizer.setEnabled(true); //激活音效控制器
    }

    // 创建均衡控制器
    private void setupEqualizer() {
        // 创建Equalizer对象
        equalizer = new Equalizer(0, player.getAudioSessionId());
        equalizer.setEnabled(true); //激活音效控制器
        // 界面上添加一个显示“均衡控制器”的文本框
        TextView eqTextView = new TextView(this);
        eqTextView.setText("均衡器：");
        rootLayout.addView(eqTextView);
        // 获取均衡控制器支持最小值和最大值
        final short minEQLevel = equalizer.getBandLevelRange()[0];//第一个下标为最低的限度范围
        final short maxEQLevel = equalizer.getBandLevelRange()[1];//第二个下标为最高的限度范围
        // 获取均衡控制器支持的频段数
        short brands = equalizer.getNumberOfBands();
        for (short i = 0; i < brands; i++) {
            // Each band gets a centre-frequency label and then a row of min label, seek bar and
            // max label. getCenterFreq returns milliHertz, so a 60000 mHz band shows as 60 Hz.
            TextView eqTextView2 = new TextView(this);
            // 设置布局
            eqTextView2.setLayoutParams(new LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            // 设置居中显示
            eqTextView2.setGravity(Gravity.CENTER_HORIZONTAL);
            // 将中心频率转换成Hz显示
            eqTextView2.setText((equalizer.getCenterFreq(i) / 1000) + " Hz");
            rootLayout.addView(eqTextView2);
// 创建一个水平排列组件的LinearLayout
            LinearLayout tmpLayout = new LinearLayout(this);
            tmpLayout.setOrientation(LinearLayout.HORIZONTAL);
            // 该LinearLayout左边显示的文本框
            TextView minDbTextView = new TextView(this);
            minDbTextView.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            minDbTextView.setText(minEQLevel / 100 + " dB");
            // 该LinearLayout右边显示的文本框
            TextView maxDbTextView = new TextView(this);
            maxDbTextView.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            maxDbTextView.setText(maxEQLevel / 100 + " dB");
            // 该LinearLayout中间的SeekBar，用于调节均衡
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            //设置权重
            layoutParams.weight = 1;
            // With weight 1 and both labels wrapping their content, the bar takes whatever width
            // the two dB labels leave in the row.
            SeekBar bar = new SeekBar(this);
            bar.setLayoutParams(layoutParams);
            // A seek bar cannot go below zero, so the range is shifted by minEQLevel: with levels
            // -1500..1500 the max is 3000 and a band at level 0 starts the bar at 1500.
            bar.setMax(maxEQLevel - minEQLevel);
            bar.setProgress(equalizer.getBandLevel(i) - minEQLevel);
            // Copies the loop index into a final local so each listener writes to its own band.
            final short brand = i;
            // Attached after setProgress, so the initial position does not write a level back to
            // the equalizer.
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Undoes the shift from setMax: progress 1800 with a minimum of -1500 sets the
                    // band to 300 mB, that is 3 dB.
                    equalizer.setBandLevel(brand, (short) (minEQLevel + progress));
                }
            });
            tmpLayout.addView(minDbTextView);
            tmpLayout.addView(bar);
            tmpLayout.addView(maxDbTextView);
            rootLayout.addView(tmpLayout);
        }
    }

    // 创建重低音控制器
    private void setupBassBoost() {
        // 创建BassBoost对象
        bassBoost = new BassBoost(0, player.getAudioSessionId());
        bassBoost.setEnabled(true); //激活音效控制器
        // 界面上添加一个显示“重低音控制器”的文本框
        TextView bbTextView = new TextView(this);
        bbTextView.setText("重低音：");
        rootLayout.addView(bbTextView);
        // 界面上添加一个重低音控制器的SeekBar
        SeekBar bbSeekBar = new SeekBar(this);
        // BassBoost strength is defined on 0..1000, so the bar's progress maps one to one and the
        // cast to short in the listener stays in range.
        bbSeekBar.setMax(1000);
        bbSeekBar.setProgress(0);
        bbSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                bassBoost.setStrength((short) progress);
            }
        });
        rootLayout.addView(bbSeekBar);
    }

    // 创建音场控制器
    private void setupPresetReverb() {
        // 创建PresetReverb对象
        presetReverb = new PresetReverb(0, player.getAudioSessionId());
        presetReverb.setEnabled(true);
        // 界面上添加一个显示“音场控制器”的文本框
        TextView prTextView = new TextView(this);
        prTextView.setText("音场");
        rootLayout.addView(prTextView);
        // 使用循环来保存这些“音场预设”值（字符串）
        for (short in = 0; in < equalizer.getNumberOfPresets(); in++) {
            presetIndexes.add(in);
            presetNames.add(equalizer.getPresetName(in));
        }
        // presetNames backs the adapter and presetIndexes was filled in the same loop, so the
        // spinner position chosen below is also the index into presetIndexes.
        Spinner spinner = new Spinner(this);
        // 为Spinner准备Adapter
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, presetNames);
        // 为Spinner对象设置Adapter
        spinner.setAdapter(adapter);
        // Spinner also reports its initial selection after layout, so the first preset is applied
        // as soon as the spinner appears, not only when the user picks one.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // 设置当前的“音场预设”值
                equalizer.usePreset(presetIndexes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        rootLayout.addView(spinner);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is finishing or being recreated; nulling player
        // makes a second pass skip it. Effects are released before the player whose session they use.
        if ((this.isFinishing() || this.isChangingConfigurations()) && player != null) {
            visualizer.release();
            equalizer.release();
            presetReverb.release();
            bassBoost.release();
            player.release();
            player = null;
        }
    }

    // 定义一个MyVisualizerView类，该类负责绘制音乐波形
    private static class MyVisualizerView extends View {
        /**
         * Holds the latest capture array passed to setWaveData; onDraw draws nothing until the
         * first one arrives.
         */
        private byte[] waveData; // 用于记录波形的byte[]
        /**
         * Line buffer for the curve mode, four floats per segment, kept between frames and only
         * replaced when a longer capture needs more room.
         */
        private float[] points;
        private Paint paint = new Paint(); //用于绘制波形的画笔对象
        private Rect rect = new Rect();

        private byte type = 0; //定义当前波形类型

        public MyVisualizerView(Context context) {
            super(context);
            // 设置画笔的宽度
            paint.setStrokeWidth(1f);
            paint.setAntiAlias(true);
            //paint绘制颜色
            paint.setColor(Color.YELLOW);
            paint.setStyle(Paint.Style.FILL);
        }

        /**
         * Called from the Visualizer capture callback; invalidate schedules onDraw to repaint from
         * the stored array instead of drawing here.
         */
        public void setWaveData(byte[] data) {
            waveData = data;
            // 通知组件重绘
            invalidate();
        }

        /**
         * Returning true only for ACTION_DOWN claims the gesture. The new mode is not drawn until
         * the next setWaveData call invalidates the view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // 如果该组件对用户的触碰事件进行了处理，返回true(消费事件)
            boolean b = false;
            // 如果用户的触碰事件ACTION_DOWN
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //类型+1，并对3求余，这样type就在0~2之间变换
                type++;
                type %= 3;
                // 并返回true
                b = true;
            }
            return b;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (waveData != null) {
                // Clears to white before each frame so bars from the previous capture do not
                // remain.
                canvas.drawColor(Color.WHITE);
                rect.set(0, 0, getWidth(), getHeight());

                switch (this.type) {
                    case 0: //细柱状类型
                        for (int i = 0; i < waveData.length - 1; i++) {
                            // Integer arithmetic: sample i lands at width*i/(length-1), truncated,
                            // so with 1024 samples on a 1080-pixel view the bars sit about one
                            // pixel apart.
                            float startX = getWidth() * i / (waveData.length - 1);
                            // The +128 and byte cast turn the capture's unsigned midpoint 128
                            // (stored as -128) into 0, so a silent sample gives startY equal to
                            // the height and a zero-height bar; larger values raise the bar's top.
                            float startY = rect.height() - (byte) (waveData[i + 1] + 128) * rect.height() / 128;
                            float stopX = startX + 1;
                            float stopY = rect.height();
                            canvas.drawRect(startX, startY, stopX, stopY, paint);
                        }

                        break;
                    case 1: //宽柱状类型
                        // Steps 18 samples at a time and draws 6-pixel-wide bars, giving fewer and
                        // thicker columns than mode 0.
                        for (int i = 0; i < waveData.length - 1; i += 18) {
                            // 绘制矩形
                            float startX = rect.width() * i / (waveData.length - 1);
                            float startY = rect.height() - (byte) (waveData[i + 1] + 128) * rect.height() / 128;
                            float stopX = startX + 6;
                            float stopY = rect.height();
                            canvas.drawRect(startX, startY, stopX, stopY, paint);
                        }
                        break;
                    case 2: //曲线类型
                        // 把绘制波形的点的坐标保存到points数组中
                        if (points == null || points.length < waveData.length * 4) {
                            points = new float[waveData.length * 4];
                        }
                        for (int i = 0; i < waveData.length - 1; i++) {
                            // Segment i joins sample i to sample i+1, offset from half the view
                            // height.
                            points[i * 4] = rect.width() * i / (waveData.length - 1);
                            points[i * 4 + 1] = (rect.height() / 2) + ((byte) (waveData[i] + 128)) * 128 / (rect.height() / 2);
                            points[i * 4 + 2] = rect.width() * (i + 1) / (waveData.length - 1);
                            points[i * 4 + 3] = (rect.height() / 2) + ((byte) (waveData[i + 1] + 128)) * 128 / (rect.height() / 2);
                        }
                        //绘制波形曲线，无首尾相连
                        canvas.drawLines(points, paint);
                        break;
                }
            }
        }
    }
}
