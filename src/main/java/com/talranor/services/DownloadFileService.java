/*
 * Downloads a document or audio file named by intent extras into a per-user folder under external
 * storage through the system DownloadManager, and reports download state with toasts and a dialog.
 * onHandleIntent reads the extras and posts getOutputMedia to the main looper; that method checks
 * the target stays inside the app folder, enqueues the request and keeps its id in
 * referenceDownload. A receiver registered in onCreate and again in publishResults turns
 * completion broadcasts into status toasts and notification clicks into a dialog that can remove
 * the download by that shared id.
 */
package com.talranor.services;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.talranor.R;

import java.io.File;
import java.io.IOException;

public class DownloadFileService extends IntentService {
  public static final String  DOWNLOAD_FILES="DownloadFiles";
  /**
   * Set in onCreate and again just before enqueueing; used for enqueue, query and remove.
   */
  private DownloadManager downloadManager;
  /**
   * Id returned by the latest enqueue and the one cancelFileDownload removes; stays 0 until this
   * instance enqueues a request.
   */
  private long referenceDownload;
  /**
   * Download id taken from the latest broadcast; 0 when the broadcast has no id extra.
   */
  private long notificationId;
  BroadcastReceiver downloadReceiver;

  public DownloadFileService() {
    super(DOWNLOAD_FILES);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    downloadManager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

    // The filter's action is the text of a string resource; the DownloadManager actions are added
    // later by publishResults.
    IntentFilter intentFilter=new IntentFilter(getString(R.string.completed));

    intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

    downloadReceiver=new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String  action    = intent.getAction();
        // Only these two actions are handled; any other action that reaches the receiver is
        // ignored.
        if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)){
          notificationId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
          onReceiverProcessing(notificationId);
        } else if(DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)){
          notificationId =intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
          cancelDialog();
        }
      }
    };
    registerReceiver(downloadReceiver,intentFilter);
  }

  @Override
  protected void onHandleIntent(@Nullable Intent intent) {
    // Extras are looked up by keys read from string resources, so senders must use the same texts;
    // key must not be null because getOutputMedia calls key.equals on it.
    final String url = intent.getStringExtra(getString(R.string.url));
    final String key = intent.getStringExtra(getString(R.string.key));
    final String path = intent.getStringExtra(getString(R.string.path));
    final String title = intent.getStringExtra(getString(R.string.title_name));
    final String userId = intent.getStringExtra(getString(R.string.user_id));

    // getOutputMedia runs later on the main thread; onHandleIntent returns as soon as the task is
    // posted.
    new Handler(getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        getOutputMedia(url,key,path,title,userId);
      }
    });
  }

  /**
   * Looks up the single row for the given id; for an unknown id, such as 0 from a broadcast
   * without the extra, the cursor is empty and nothing is shown.
   */
  private void onReceiverProcessing(long referenceId) {
      final DownloadManager.Query query = new DownloadManager.Query();
      query.setFilterById(referenceId);

      final Cursor         cursor        = downloadManager.query(query);
      int              columnIndex;
      // Status and reason are read by column name; failed and paused go to their reason methods,
      // the other three states show a fixed toast, and the cursor is closed in every case.
      if(cursor.moveToFirst()){
        columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
        int status      = cursor.getInt(columnIndex);
        columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
        int reason      = cursor.getInt(columnIndex);
        if(status ==DownloadManager.STATUS_FAILED){
          downloadFailedReason(reason);
        }
        else if(status ==DownloadManager.STATUS_PAUSED){
          downloadPausedReason(reason);
        }
        else if (status ==DownloadManager.STATUS_PENDING){
          Toast.makeText(this,R.string.notification_pending_message,Toast.LENGTH_LONG).show();
        }
        else if (status ==DownloadManager.STATUS_RUNNING){
          Toast.makeText(this, R.string.notification_running_message,Toast.LENGTH_LONG).show();
        }
        else if (status ==DownloadManager.STATUS_SUCCESSFUL){
          Toast.makeText(this, R.string.download_success_message,Toast.LENGTH_LONG).show();
        }

      }
      cursor.close();
    }


  /**
   * Close only dismisses; the other button removes the download held in referenceDownload, then
   * dismisses.
   */
  public void cancelDialog()
  {
    final AlertDialog.Builder builder=new AlertDialog.Builder(this);
    builder.setMessage(R.string.dialog_pause);
    builder.setPositiveButton(R.string.dialog_close, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.setNegativeButton(R.string.dialog_cancel_download, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        cancelFileDownload();
        dialog.dismiss();
      }
    });
    AlertDialog alert11 = builder.create();
    alert11.show();
  }
  /**
   * DownloadManager stops the download and deletes any partial or complete file for this id.
   */
  public void cancelFileDownload()
  {
    downloadManager.remove(referenceDownload);
    Toast.makeText(this,R.string.error_message_cancelled,Toast.LENGTH_SHORT).show();
  }

  /**
   * Same status mapping as onReceiverProcessing, but taking status and reason directly instead of
   * from a cursor.
   */
  private void downloadStatus(int status, int reason)
  {
    if(status ==DownloadManager.STATUS_FAILED){
        downloadFailedReason(reason);
    }
    else if(status ==DownloadManager.STATUS_PAUSED){
        downloadPausedReason(reason);
    }
    else if (status ==DownloadManager.STATUS_PENDING){
        Toast.makeText(this,R.string.notification_pending_message,Toast.LENGTH_LONG).show();
    }
    else if (status ==DownloadManager.STATUS_RUNNING){
    Toast.makeText(this, R.string.notification_running_message,Toast.LENGTH_LONG).show();
    }
    else if (status ==DownloadManager.STATUS_SUCCESSFUL){
    Toast.makeText(this, R.string.download_success_message,Toast.LENGTH_LONG).show();
    }

  }
  /**
   * Starts from the generic file_error text and replaces it for five known codes. Any other code
   * goes to failureSwitch, which shows its own toast; this method's toast then still appears with
   * the generic text, so a code such as ERROR_INSUFFICIENT_SPACE gives two toasts.
   */
  private void downloadFailedReason(int reason)
  {
    String error_message =getString(R.string.file_error);

    switch (reason) {
      case DownloadManager.ERROR_FILE_ERROR:
        error_message =getString(R.string.error_file);
        break;
      case DownloadManager.ERROR_HTTP_DATA_ERROR:
        error_message =getString(R.string.http_data_error);
        break;
      case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
        error_message =getString(R.string.already_exist);
        break;
      case DownloadManager.ERROR_DEVICE_NOT_FOUND:
        error_message =getString(R.string.not_found);
        break;
      case DownloadManager.ERROR_CANNOT_RESUME:
        error_message =getString(R.string.cannot_resume);
        break;
      default:
        failureSwitch(reason);
        break;

    }
    Toast.makeText(this,getString(R.string.failed_message)+error_message,Toast.LENGTH_LONG).show();
  }

  /**
   * An unlisted reason leaves paused_reason empty, so the toast shows only the paused_message
   * prefix.
   */
  private void downloadPausedReason(int reason)
  {
    String paused_reason="";

    switch (reason) {

      case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
        paused_reason=getString(R.string.paused_queue);
        break;
      case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
        paused_reason=getString(R.string.waiting_for_network);
        break;
      case DownloadManager.PAUSED_WAITING_TO_RETRY:
        paused_reason=getString(R.string.paused_retry);
        break;
      case DownloadManager.PAUSED_UNKNOWN:
        paused_reason=getString(R.string.paused_unknown);
        break;
    }
    Toast.makeText(this,getString(R.string.paused_message)+paused_reason,Toast.LENGTH_LONG).show();
  }


  /**
   * Covers failure codes that downloadFailedReason does not; any code not listed here falls back
   * to the invalid_url text.
   */
  private void failureSwitch(int error) {
    String  errorMsg;
    switch (error){

      case DownloadManager.ERROR_INSUFFICIENT_SPACE:
        errorMsg=getString(R.string.insufficient_space);
        break;
      case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
        errorMsg=getString(R.string.too_many_erro);
        break;
      case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
        errorMsg=getString(R.string.unknown_handle_error);
        break;
      case DownloadManager.ERROR_UNKNOWN:
        errorMsg=getString(R.string.error_unknown);
        break;
      default:
        errorMsg=getString(R.string.invalid_url);
    }
    Toast.makeText(this, getString(R.string.failed_message)+errorMsg,Toast.LENGTH_LONG).show();
  }

  /**
   * Registers the same receiver again, now for the two DownloadManager actions; it runs at the end
   * of every getOutputMedia call that passes both folder checks, whether or not a request was
   * enqueued.
   */
  private void publishResults() {
    IntentFilter intentFilter=new IntentFilter();
    intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
    registerReceiver(downloadReceiver,intentFilter);
  }

  /**
   * Target is <external storage>/<name resource>/<userId>/<path>/<title>.<ext>; the download is
   * enqueued only if that file does not exist yet, otherwise a toast names it.
   */
  public void getOutputMedia(String url,String key,String path,String title,String userId)
  {
    // The app folder is the base both later checks measure against; it is created first so it
    // exists before them.
    File mediaStorageDir=new File(Environment.getExternalStorageDirectory(),getResources().getString(R.string.name));
    if(!mediaStorageDir.exists())
    {
      mediaStorageDir.mkdirs();
    }
    File mediaDir=new File(Environment.getExternalStorageDirectory()+File.separator+getResources().getString(R.string.name)+File.separator+userId+File.separator+path);
    // userId and path come from the intent; canonical paths resolve "..", so a path such as
    // "../../x" falls outside the app folder and the method returns without downloading or
    // registering the receiver.
    if(!isWithin(mediaStorageDir,mediaDir))
    {
      return;
    }
    if(!mediaDir.exists())
    {
      mediaDir.mkdirs();
    }
    String fileName;
    // Key "word" gives .doc, "pdf" gives .pdf, and any other value, including empty, gives .mp3;
    // title "Intro" with key "pdf" becomes "Intro.pdf".
    if(key.equals("word"))
    {
      fileName ="" + title+".doc";
    }
    else if(key.equals("pdf"))
    {
      fileName ="" + title+".pdf";
    }
    else
      fileName ="" + title+".mp3";
    final File mediaFile=new File(Environment.getExternalStorageDirectory()+File.separator+getResources().getString(R.string.name)+File.separator+userId+File.separator+path+File.separator+fileName);
    // Checked again because title is part of the file name and can itself contain separators or
    // "..".
    if(!isWithin(mediaStorageDir,mediaFile))
    {
      return;
    }
    if(!mediaFile.exists())
    {
      // Fetched anew although onCreate already set it.
      downloadManager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
      final Uri uri=Uri.parse(url);
      DownloadManager.Request request=new DownloadManager.Request(uri);
      // Wi-Fi or mobile data, but not while roaming; the destination directory, resolved against
      // the external storage root, is the same folder as mediaDir, so the file lands at mediaFile.
      request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle(title).setDescription(getString(R.string.description)).setDestinationInExternalPublicDir(File.separator+getResources().getString(R.string.name)+File.separator+userId+File.separator+path,fileName);
      // The id is kept so cancelFileDownload can remove this request.
      referenceDownload=downloadManager.enqueue(request);
    }
    else
      Toast.makeText(this,getString(R.string.file_or_folder_with_the_name)+fileName+getString(R.string.already_exixts),Toast.LENGTH_SHORT).show();
    publishResults();
  }

  /**
   * Compares canonical paths; the separator suffix stops a sibling such as "/x/appdata" from
   * matching base "/x/app". If either path cannot be resolved, the file counts as outside.
   */
  private static boolean isWithin(File base, File file)
  {
    try {
      String basePath = base.getCanonicalPath();
      String filePath = file.getCanonicalPath();
      return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    } catch (IOException e) {
      return false;
    }
  }
}
