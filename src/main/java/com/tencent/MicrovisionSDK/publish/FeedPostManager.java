/*
 * Queues feed-post upload tasks in a shared list and keeps one of them as currentTask, which it
 * starts and restarts. addTask and restoreTasks fill the list and post a "FeedPost" event 100 so
 * that listeners hear of each queued task. Later "FeedPost" events carrying a task decide whether
 * that task is saved, removed or followed by the next one through tryNext. Network changes pause
 * or resume the current task, and a monitor running every 10 seconds restarts stalled work and
 * stops itself once the list is empty. Restoring rebuilds tasks from parcels saved under the
 * current uid and deserializes their JSON fields on an io thread.
 */
package com.tencent.MicrovisionSDK.publish;

import CALNEBEX.stMetaUgcVideo;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.MicrovisionSDK.publish.core.NetworkEnv;
import com.tencent.MicrovisionSDK.publish.core.UploadConfig;
import com.tencent.MicrovisionSDK.publish.core.UploadLogAdapter;
import com.tencent.MicrovisionSDK.publish.core.UploadReporter;
import com.tencent.MicrovisionSDK.publish.core.VideoObjectFactory;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.common.os.info.NetworkState;
import com.tencent.common.os.info.NetworkStateListener;
import com.tencent.ttpic.qzcamera.util.NetworkUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSubscriber;
import com.tencent.oscar.base.service.BusinessData;
import com.tencent.oscar.base.service.TinListService;
import com.tencent.oscar.base.utils.GsonUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.model.VideoFileEntry;
import com.tencent.upload.uinterface.service.UploadSdk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedPostManager
  implements NetworkStateListener, EventSubscriber
{
  /**
   * Created eagerly; getInstance only adds the upload SDK setup on top of this.
   */
  private static FeedPostManager instance = new FeedPostManager();
  private PostTask currentTask;
  /**
   * Copy-on-write collections let the monitor thread, the io-thread restore and the main-thread
   * event handlers iterate over these while others add or remove entries, without
   * ConcurrentModificationException.
   */
  private Set<TaskListener> listeners = new CopyOnWriteArraySet<>();
  private Subscription monitorSubscription;
  private Subscription networkDelaySubscription;
  private boolean restoring = false;
  private CopyOnWriteArrayList<PostTask> tasks = new CopyOnWriteArrayList<>();
  
  /**
   * Initializes UploadSdk on any call that finds it uninitialized, so every caller that reaches
   * the manager through here has the upload SDK ready.
   */
  public static FeedPostManager getInstance()
  {
    if (!UploadSdk.getInstance().isInitialized()) {
      UploadSdk.init(SdkContext.getContext(), new UploadConfig(), new UploadLogAdapter(), new UploadReporter(), new NetworkEnv());
    }
    return instance;
  }
  
  /**
   * Reads every record saved under "FeedPostTaskNew" plus the current uid, unmarshals each byte
   * array into a Parcel and reads the Bundle into a new task's finalPack. A record that throws is
   * logged and skipped, so the result can be shorter than the saved data. When nothing is saved,
   * the method returns null rather than an empty list.
   */
  private List<PostTask> loadSavedTasks()
  {
    ArrayList<BusinessData> savedData = TinListService.getInstance().getAllData("FeedPostTaskNew" + VideoObjectFactory.getUid());
    List<PostTask> result;
    if ((savedData != null) && (savedData.size() > 0))
    {
      result = new ArrayList<>();
      for (BusinessData data : savedData)
      {
        PostTask task = new PostTask();
        try
        {
          Parcel parcel = Parcel.obtain();
          parcel.unmarshall(data.getBinaryData(), 0, data.getBinaryData().length);
          // unmarshall leaves the read position at the end of the data, so it has to be rewound
          // before readBundle can read anything.
          parcel.setDataPosition(0);
          task.finalPack = parcel.readBundle(FeedPostManager.class.getClassLoader());
          parcel.recycle();
        }
        catch (Exception e)
        {
          Logger.e("FeedPostManager", "restoreFianlPackOld with error,", e);
          continue;
        }
        result.add(task);
      }
    }
    else
    {
      result = null;
    }
    return result;
  }
  
  private void startMonitor()
  {
    // Cancelling first keeps a single monitor alive when addTask or a restore calls this
    // repeatedly.
    stopMonitor();
    this.monitorSubscription = Observable.interval(10L, TimeUnit.SECONDS, Schedulers.computation()).onBackpressureDrop().subscribe(new Action1<Long>()
    {
      @Override
      public void call(Long tick)
      {
        Logger.d("FeedPostManager", "monitor:begnin to scan tasks");
        // An empty list ends the monitor; the next addTask or a restore that finds tasks starts it
        // again.
        if (FeedPostManager.this.tasks.size() == 0)
        {
          Logger.d("FeedPostManager", "monitor:no task running stop");
          FeedPostManager.this.stopMonitor();
          return;
        }
        if (!NetworkUtils.isNetworkAvailable(SdkContext.getContext()))
        {
          Logger.d("FeedPostManager", "monitor:no networks");
          return;
        }
        // Locking the manager serializes this check with the synchronized tryNext, so currentTask
        // cannot change between the test and the restart.
        synchronized (FeedPostManager.this)
        {
          // With no current task, or one in state 4, a new task is picked; tryNext(null) scans
          // from index 0.
          if ((FeedPostManager.this.currentTask == null) || (FeedPostManager.this.currentTask.getState() == 4))
          {
            Logger.d("FeedPostManager", "monitor:try next task");
            FeedPostManager.this.tryNext(null);
            return;
          }
          // restart a task that has not reported progress for too long
          if (System.currentTimeMillis() - FeedPostManager.this.currentTask.lastUpdateTime >= 15000L)
          {
            Logger.e("FeedPostManager", "monitor:task has no update too long.ID:" + FeedPostManager.this.currentTask.getUUID());
            // A pause followed by a start restarts the same task; this happens only when its
            // lastUpdateTime is at least 15000 ms old.
            FeedPostManager.this.currentTask.pause();
            FeedPostManager.this.currentTask.start();
          }
        }
      }
    });
  }
  
  /**
   * Does nothing when no monitor is active.
   */
  private void stopMonitor()
  {
    if ((this.monitorSubscription != null) && (!this.monitorSubscription.isUnsubscribed()))
    {
      this.monitorSubscription.unsubscribe();
      this.monitorSubscription = null;
    }
  }
  
  /**
   * Picks and starts the first task not in state 4 that follows the given one. It returns early
   * when another task is current and not in state 4, when the device is offline, or when the list
   * is empty. Passing null starts the scan at index 0.
   */
  private synchronized void tryNext(PostTask task)
  {
    if ((this.currentTask != null) && (this.currentTask != task) && (this.currentTask.getState() != 4))
    {
      Logger.d("FeedPostManager", "tryNext: not current running task");
      return;
    }
    if (!NetworkUtils.isNetworkAvailable(SdkContext.getContext()))
    {
      Logger.d("FeedPostManager", "tryNext: network unavailable");
      return;
    }
    if (this.tasks.size() == 0)
    {
      Logger.d("FeedPostManager", "tryNext: empty tasks");
      return;
    }
    int index;
    if (task != null) {
      index = this.tasks.indexOf(task);
    } else {
      index = -1;
    }
    // scan for the first unfinished task after the given one
    int i = (index + 1) % this.tasks.size();
    PostTask next = null;
    for (; i < this.tasks.size(); i++)
    {
      if (this.tasks.get(i).getState() != 4)
      {
        next = this.tasks.get(i);
        break;
      }
    }
    // If the only candidate is the given task itself, nothing is restarted and the outcome is only
    // logged.
    if ((next != task) && (next != null))
    {
      Logger.d("FeedPostManager", "tryNext: " + next.getUUID());
      this.currentTask = next;
      this.currentTask.start();
      return;
    }
    Logger.d("FeedPostManager", String.format("tryNext: %b, %b", new Object[] { Boolean.valueOf(next == task), Boolean.valueOf(next == null) }));
  }
  
  /**
   * Unavailable tasks are logged and not queued, though the monitor is still started at the end.
   * Event 100 reaches listeners through eventMainThread. With network and a current task not in
   * state 4, the new task is set to state 1 and waits for the monitor or a later tryNext;
   * otherwise it is tried at once. Offline, the task is saved and set to state 6 with a message.
   */
  public void addTask(PostTask task)
  {
    Logger.d("FeedPostManager", "feed posting addTask:" + task.getUUID());
    if (task.isAvailable())
    {
      this.tasks.add(task);
      EventCenter.getInstance().post("FeedPost", 100, task);
      if (NetworkUtils.isNetworkAvailable(SdkContext.getContext()))
      {
        if ((this.currentTask != null) && (this.currentTask.getState() != 4)) {
          task.setState(1, null);
        } else {
          tryNext(null);
        }
      }
      else
      {
        task.saveOrUpdate();
        task.setState(6, "网络异常，请稍候重试");
      }
    }
    else
    {
      Logger.e("FeedPostManager", "Task parameter is not available!!!!!!");
    }
    startMonitor();
  }
  
  @Override
  public void eventAsync(Event event) {}
  
  @Override
  public void eventBackgroundThread(Event event)
  {
    // A "login" event with what 4 restores the tasks saved for the current uid, on this background
    // thread.
    if ((event.source.getName().equals("login")) && (event.what == 4)) {
      restoreTasks();
    }
  }
  
  /**
   * Handles "FeedPost" events whose params is the task. Code 10 saves the task. Code 12 drops it
   * from the list, sets its progress to 100, deletes its data and moves on. Codes 13 and 15 just
   * move on. Code 14 drops the task, tells listeners it was removed, deletes it and moves on. Code
   * 100 tells listeners the task was queued.
   */
  @Override
  public void eventMainThread(Event event)
  {
    if (!"FeedPost".equals(event.source.getName())) {
      return;
    }
    Logger.d("FeedPostManager", "feed posting eventMainThread FeedPostEvent:" + event.what);
    PostTask task = (PostTask)event.params;
    switch (event.what)
    {
    case 10: 
      task.saveOrUpdate();
      break;
    case 12: 
      // Removing the task before tryNext(task) makes indexOf return -1, so the scan restarts from
      // the front of the list.
      this.tasks.remove(task);
      task.mProgress = 100;
      task.delete();
      tryNext(task);
      break;
    case 15: 
    case 13: 
      tryNext(task);
      break;
    case 14: 
      this.tasks.remove(task);
      for (TaskListener listener : this.listeners) {
        listener.onTaskRemoved(task);
      }
      task.delete();
      tryNext(task);
      break;
    case 100: 
      if (this.listeners != null) {
        for (TaskListener listener : this.listeners) {
          listener.onTaskQueued(task);
        }
      }
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void eventPostThread(Event event) {}
  
  /**
   * Runs 3 seconds after a disconnect, through NetworkCheckAction; the emitted value is not used.
   * If the device is still offline, the current task is set to state 6 with a message. Clearing
   * the field marks that no check is pending.
   */
  final void onNetworkDelay(Integer value)
  {
    if ((!NetworkUtils.isNetworkAvailable(SdkContext.getContext())) && (this.currentTask != null)) {
      this.currentTask.setState(6, "网络异常，请稍候重试");
    }
    this.networkDelaySubscription = null;
  }
  
  @Override
  public void onNetworkStateChanged(NetworkState oldState, NetworkState newState)
  {
    Logger.d("FeedPostManager", String.format("onNetworkStateChanged: %s, %b", new Object[] { newState.getType().getName(), Boolean.valueOf(newState.isConnected()) }));
    // On connect with queued tasks, the current task is resumed if it is not in state 4; otherwise
    // the next task is picked. Any pending delayed offline check is then cancelled so that it
    // cannot mark a resumed task.
    if ((newState != null) && (newState.isConnected()))
    {
      if ((this.tasks != null) && (this.tasks.size() > 0))
      {
        if ((this.currentTask != null) && (this.currentTask.getState() != 4)) {
          this.currentTask.start();
        } else {
          tryNext(null);
        }
        if (this.networkDelaySubscription != null)
        {
          this.networkDelaySubscription.unsubscribe();
          this.networkDelaySubscription = null;
        }
      }
      return;
    }
    if ((newState != null) && (!newState.isConnected()))
    {
      // On disconnect, the current task is paused at once, before the delayed check runs.
      if (this.currentTask != null)
      {
        Logger.i("FeedPostManager", "onNetWorkChange: pause task " + this.currentTask.getUUID());
        this.currentTask.pause();
      }
      // report the failure only if the network is still down after a short delay
      this.networkDelaySubscription = Observable.just(Integer.valueOf(0)).delay(3000L, TimeUnit.MILLISECONDS).subscribe(NetworkCheckAction.of(this));
    }
  }
  
  /**
   * Cancels the task and drops it from the list. currentTask is cleared whenever the UUIDs match,
   * so a different object with an equal UUID also clears it. No next task is started here; once
   * currentTask is null, a running monitor calls tryNext on its next tick. deleteData decides
   * whether the saved data is deleted as well, and listeners are notified of the removal either
   * way.
   */
  public void removeTask(PostTask task, boolean deleteData)
  {
    task.cancel();
    this.tasks.remove(task);
    if ((this.currentTask != null) && (this.currentTask.getUUID().equals(task.getUUID()))) {
      this.currentTask = null;
    }
    if (deleteData) {
      task.delete();
    }
    for (TaskListener listener : this.listeners) {
      listener.onTaskRemoved(task);
    }
  }
  
  /**
   * Needs a logged-in uid. Loads the saved tasks on an io thread, rebuilds each one in map and
   * keeps only those that are available. onNext then validates them: valid tasks are added and
   * announced with event 100, and invalid ones are deleted.
   */
  public void restoreTasks()
  {
    if (TextUtils.isEmpty(VideoObjectFactory.getUid()))
    {
      Logger.d("FeedPostManager", "no login");
      return;
    }
    // restoring is set below and cleared when the restore ends, so only one restore runs at a time.
    if (this.restoring)
    {
      Logger.d("FeedPostManager", "restoreTasks");
      return;
    }
    this.restoring = true;
    Logger.d("FeedPostManager", "restoreTasks");
    Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).flatMap(new Func1<Integer, Observable<PostTask>>()
    {
      @Override
      public Observable<PostTask> call(Integer value)
      {
        List<PostTask> savedTasks = FeedPostManager.this.loadSavedTasks();
        return Observable.from(savedTasks == null ? new ArrayList<PostTask>() : savedTasks);
      }
    }).map(new Func1<PostTask, PostTask>()
    {
      @Override
      public PostTask call(PostTask task)
      {
        task.suspend();
        // Each JSON field is skipped when it is null or the literal string "null", which is what
        // Gson writes for a null value.
        if ((task.onlineUgcVideosJson != null) && (!task.onlineUgcVideosJson.equals("null"))) {
          task.ugcVideo = GsonUtils.json2Obj(task.onlineUgcVideosJson, stMetaUgcVideo.class);
        }
        if ((task.wholeVideoEntryJson != null) && (!task.wholeVideoEntryJson.equals("null"))) {
          task.wholeVideoEntry = GsonUtils.json2Obj(task.wholeVideoEntryJson, VideoFileEntry.class);
        }
        if ((task.segmentedVideoPathsAJson != null) && (!task.segmentedVideoPathsAJson.equals("null"))) {
          task.segmentedVideosA = ((ArrayList)GsonUtils.json2ObjList(task.segmentedVideoPathsAJson, VideoFileEntry.class));
        }
        if ((task.segmentedVideoPathsBJson != null) && (!task.segmentedVideoPathsBJson.equals("null"))) {
          task.segmentedVideosB = ((ArrayList)GsonUtils.json2ObjList(task.segmentedVideoPathsBJson, VideoFileEntry.class));
        }
        if ((task.allNeedUploadFilesJson != null) && (!task.allNeedUploadFilesJson.equals("null"))) {
          task.allNeedUploadFiles = GsonUtils.json2ObjList(task.allNeedUploadFilesJson, VideoFileEntry.class);
        }
        // Every file to upload gets a key with a null result first, so files without a saved
        // result still appear in the map.
        task.uploadResults = new HashMap<>();
        for (VideoFileEntry entry : task.allNeedUploadFiles) {
          task.uploadResults.put(entry, null);
        }
        if ((task.uploadResultsJson != null) && (!task.uploadResultsJson.equals("null")))
        {
          // saved results are keyed by the index of the file in allNeedUploadFiles
          Type type = new TypeToken<Map<Integer, PostTask.UploadResult>>() {}.getType();
          Map results = (Map)GsonUtils.json2Obj(task.uploadResultsJson, type);
          for (Integer index : (Set<Integer>)results.keySet()) {
            ((Map)task.uploadResults).put(task.allNeedUploadFiles.get(index.intValue()), results.get(index));
          }
        }
        Logger.d("FeedPostManager", "call: uuid=" + task.uuid);
        return task;
      }
    }).filter(new Func1<PostTask, Boolean>()
    {
      // Tasks that fail isAvailable are dropped here and are neither added nor deleted.
      @Override
      public Boolean call(PostTask task)
      {
        return Boolean.valueOf(task.isAvailable());
      }
    }).subscribe(new Subscriber<PostTask>()
    {
      @Override
      public void onCompleted()
      {
        Logger.d("FeedPostManager", "restoreTasks completed");
        FeedPostManager.this.restoring = false;
        // Event 0, posted without a task, and the monitor start happen only when the restore added
        // at least one task.
        if (FeedPostManager.this.tasks.size() > 0)
        {
          EventCenter.getInstance().post("FeedPost", 0);
          FeedPostManager.this.startMonitor();
        }
      }
      
      @Override
      public void onError(Throwable e)
      {
        Logger.e("FeedPostManager", "restoreTasks error:", e);
        // Clearing the flag on failure lets a later login event run the restore again.
        FeedPostManager.this.restoring = false;
      }
      
      @Override
      public void onNext(PostTask task)
      {
        Logger.d("FeedPostManager", "restoreTasks id:" + task.uuid);
        if (task.validate())
        {
          FeedPostManager.this.tasks.add(task);
          EventCenter.getInstance().post("FeedPost", 100, task);
          return;
        }
        task.delete();
      }
      
      @Override
      public void onStart()
      {
        // onStart runs on the subscribing thread before any emission, so the list is emptied
        // first; tasks queued earlier in this session leave the list before the restored ones are
        // added.
        FeedPostManager.this.tasks.clear();
      }
    });
  }
  
  /**
   * onTaskQueued is called from eventMainThread for event 100; onTaskRemoved is called there for
   * event 14, or from removeTask on the caller's thread.
   */
  public static abstract interface TaskListener
  {
    public abstract void onTaskQueued(PostTask task);
    
    public abstract void onTaskRemoved(PostTask task);
  }
}
