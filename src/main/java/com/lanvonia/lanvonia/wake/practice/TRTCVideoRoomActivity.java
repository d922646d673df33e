package com.lanvonia.lanvonia.wake.practice;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonia.lanvonia.bean.practice.WLivesRoomBean;
import com.lanvonia.lanvonia.events.LessonStatusEvent;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the live lesson room on Tencent's real-time video cloud (TRTC), which cannot run
 * here: a plain screen that takes the extras the callers put (room_id, user_id, user_sig,
 * live_lesson, live_users, live_bgm, sdk_app_id, app_scene, …), shows the lesson, the room and the
 * member count, and closes. Closing the room of a lesson that is over by its end time posts
 * LessonStatusEvent with the lesson's id, as the live room would when its lesson ends, so that the
 * lesson lists mark that row as ended; a lesson that is not over posts nothing.
 */
public class TRTCVideoRoomActivity extends Activity {
    private WLivesRoomBean lesson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lesson comes from the "live_lesson" extra; both the title line and finish() read it.
        lesson = (WLivesRoomBean) getIntent().getSerializableExtra("live_lesson");
        // A missing member list is shown as 0 members.
        List<?> users = (List<?>) getIntent().getSerializableExtra("live_users");

        TextView info = new TextView(this);
        info.setId(android.R.id.text1);
        info.setText("课程：" + lesson.name + "\n房间：" + getIntent().getIntExtra("room_id", 0)
                + "\n人数：" + (users == null ? 0 : users.size()));
        Button close = new Button(this);
        close.setId(android.R.id.closeButton);
        close.setText("退出");
        close.setOnClickListener(v -> finish());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(info);
        layout.addView(close);
        setContentView(layout);
    }

    /**
     * The close button and the default back handling both end in finish(), so the ended check runs
     * on either way out.
     */
    @Override
    public void finish() {
        // endTime is compared with System.currentTimeMillis(), so it is read as epoch
        // milliseconds. Closing at exactly endTime already counts as over.
        if (System.currentTimeMillis() >= lesson.endTime) {
            EventBus.getDefault().post(new LessonStatusEvent(lesson.lessonId));
        }
        super.finish();
    }
}
