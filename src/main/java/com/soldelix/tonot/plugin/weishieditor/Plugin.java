/*
 * Module plugin that, at init, creates the editor module's application object and runs its
 * onCreate with the host Application. It then registers itself on the default EventBus to answer
 * editor events.
 */
package com.soldelix.tonot.plugin.weishieditor;

import android.app.Application;
import android.content.Intent;

import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.plugin.ModulePlugin;
import com.tencent.oscar.app.LifePlayApplication;
import com.tencent.oscar.module.selector.LocalAlbumActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Plugin implements ModulePlugin {
    @Override
    public void init() {
        // Assumes the stored application context is an Application; the cast fails otherwise.
        Application application = (Application) AppContext.get().getAppContext();
        LifePlayApplication lifePlayApplication = new LifePlayApplication();
        lifePlayApplication.onCreate(application, application);

        EventBus.getDefault().register(this);
    }

    /**
     * 响应判断视频编辑是否开启的回调
     */
    @Subscribe
    public void onCheckWeishiEditor(com.soldelix.tonot.common.events.editor.EditorStateEvent event) {
        // Subscribed with the default thread mode, so the flag is set during the post and the
        // poster can read it afterwards.
        event.enabled = true;
    }

    /**
     * 启动本地相册
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestStartLocalAlumb(com.soldelix.tonot.common.events.editor.OpenEditorEvent event) {
        Intent intent = new Intent(event.context, LocalAlbumActivity.class);
        event.context.startActivity(intent);
    }
}
