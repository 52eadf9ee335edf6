/*
 * Plays one video full screen in an Android activity, taking either a playlist (a list of
 * VideoItem plus a start index in the "video_info" bundle) or a single URI from an ACTION_VIEW
 * intent. onCreate works out the source, wires the bars, buttons and dialogs, then loads the clip;
 * its prepared listener sizes the progress bar and starts progressTicker, which refreshes position
 * and time once a second. Static fields in PlayerSettings (isPaused, pausedByUser, pausedPosition,
 * lockState, controlsState, screenSizeMode) are shared by the play button, onResume, next/previous
 * and onBackPressed to keep pause and lock state consistent. The gesture callbacks declared by
 * VideoControlListener change volume or seek and show a text overlay that a short AsyncTask hides
 * two seconds later.
 */
package brimelor.hdallfrmtsmooth.creative.VideoPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import brimelor.hdallfrmtsmooth.creative.R;
import brimelor.hdallfrmtsmooth.creative.Activities.VideoItem;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.FileUriProvider;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.HistoryStore;

/**
 * In ACTION_VIEW mode the next and previous buttons seek by three seconds, because videoList is
 * empty there. In playlist mode they change clips.
 */
public class Max_player_PlayerVideoView extends Activity implements VideoControlListener
{
	
	/**
	 * Inflated again on every brightness tap, so it always holds the view of the dialog that is
	 * currently open.
	 */
	View brightnessView;
	/**
	 * Read from the MediaPlayer in each prepared listener and shown in the info dialog. Both stay
	 * 0 until a clip has been prepared.
	 */
	int videoWidth,videoHeight;
    Max_player_player_CustomVideoView videoView;
    /**
     * Videos whose DATA path contains PlayerSettings.folderPath, newest first. Playback does not
     * read rows from it; onCreate and the info dialog only move it to playlistIndex.
     */
    Cursor mediaCursor;
    private String videoPath;
    private int seekPosition;
    private String videoTitle;
    private Uri videoUri;
    /**
     * Index into videoList of the clip that is playing. playNext and playPrevious wrap it around
     * at both ends.
     */
    int playlistIndex;
    String currentPath;
    int cursorCount;
    Uri intentUri = null;
    private AudioManager audioManager;
    /**
     * Read back from AudioManager before each one-step change and again inside the volume tasks,
     * so the overlay shows the level after the change.
     */
    private int volumeLevel;
    private Max_player_VerticleSeekbar volumeSeekbar;
    TextView volumeOverlayText;
    /**
     * Index picked in the audio dialog: 0 unmutes STREAM_MUSIC and 1 ("Disable") mutes it. It
     * pre-checks the dialog row when the dialog reopens, and onBackPressed checks it to unmute.
     */
    public int audioTrack;
    public int selectedTrack = -1;
    public int seekTarget = -1;
    int previousIndex = -1;
    LayoutInflater layoutInflater;
    private NowPlayingTracker playbackState;
    private String videoFileName;
    LinearLayout bottomBar;
    LinearLayout topBar;
    SeekBar progressBar;
    ImageButton playPauseButton;
    ImageButton nextButton;
    ImageButton previousButton;
    ImageButton zoomButton;
    ImageButton brightnessButton;
    int lastIndex = 0;
    /**
     * Index (0 to 4) of the zoom dialog row last picked, used to pre-check that row when the
     * dialog opens again.
     */
    int zoomMode=0;
    AlertDialog brightnessDialog;
   
    /**
     * Posted once from onCreate with a 2000 ms delay. It always leaves both the volume text and
     * the vertical volume bar GONE.
     */
    private Runnable hideOverlayTask = new Runnable() 
    {
        @SuppressLint("WrongConstant") public void run()
        {
          
        	volumeSeekbar.setVisibility(View.GONE);
        	if (volumeOverlayText.getVisibility() == View.VISIBLE) 
        	{
                volumeOverlayText.setVisibility(View.GONE);
                volumeSeekbar.setVisibility(View.GONE);
             }
        	if (volumeSeekbar.getVisibility() == View.VISIBLE) 
        	{
                volumeSeekbar.setVisibility(View.GONE);
            }
        }
      };
      
  	TextView titleText; 
  	
  	/**
  	 * Filled only from the playlist bundle. In ACTION_VIEW mode it stays an empty list.
  	 */
  	private List<VideoItem> videoList = new ArrayList<VideoItem>();
  	@SuppressLint("NewApi") @Override
    public void onCreate(Bundle savedInstanceState)
  	{
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout pass already runs
        // without a status bar.
        this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.max_player_lastvideo_activity);
        
        Intent intent = getIntent();
        String action = intent.getAction(); 
        String type = intent.getType(); 
        System.out.println(action+ "  " +type);
        if (Intent.ACTION_VIEW.equals(action)) 
        {
            // For ACTION_VIEW the clip comes only from the intent data. videoPath later copies it
            // as text.
            intentUri = intent.getData();
            Log.e("path", intent.getData()+"");
        }
        System.gc();
        Bundle extras = getIntent().getExtras();
        
        // A non-null bundle means playlist mode. It must carry "video_list" and a "video_index"
        // that is valid for that list, or the get calls below throw.
        Bundle videoBundle = getIntent().getBundleExtra("video_info");
        if (videoBundle != null) 
        {
            videoList = (List<VideoItem>) videoBundle.getSerializable("video_list");
            videoIndex = videoBundle.getInt("video_index");
            playlistIndex = videoIndex;
            
            // The selected clip is added to history before any check on its path, so an entry with
            // an empty path is still recorded before the activity finishes.
            HistoryStore.add(this, videoList.get(videoIndex));
            videoPath = videoList.get(videoIndex).getPath();
            videoTitle = videoList.get(videoIndex).getTitle();
            if (videoPath != null && !videoPath.isEmpty()) 
            {
                videoUri = FileUriProvider.getUriForFile(this, new File(videoPath));
            } 
            else 
            {
                // Handle the case when the video path is not available
                finish();
                // Without this return, the rest of onCreate would keep wiring views and loading a
                // clip on an activity that is already finishing.
                return;
            }
        } 
        else 
        {
            videoUri = getIntent().getData();
            // No playlist bundle: use the intent's data
            videoPath = String.valueOf(intentUri);
        }
       
       
		// getExtras() is null when the intent carries no extras, so this call throws and the catch
		// sets videoPath to the intent URI as text ("null" if there was none), as the branch above
		// already did. The ACTION_VIEW branch at the end of onCreate parses that text back into a
		// Uri. With a playlist bundle, videoPath keeps the value taken from it.
		try 
        {
            videoFileName = extras.getString("videofilename");// getting video file name from extras
        } 
        catch (Exception e) 
        {
           videoPath = String.valueOf(intentUri);
        }
		
		Log.e("path2", videoPath);
        bottomBar = (LinearLayout) findViewById(R.id.linearlayoutbottm);
        topBar = (LinearLayout) findViewById(R.id.linearlayouttop);
        
        // The vertical bar only displays the volume. TouchBlockListener consumes every touch, so
        // the user cannot drag it.
        volumeSeekbar = (Max_player_VerticleSeekbar) findViewById(R.id.seekVolume);
        volumeSeekbar.setClickable(false);
        volumeSeekbar.setOnTouchListener(new TouchBlockListener());
        
        // Taps on the bars only ever show them. Hiding goes through toggleControls or the lock
        // button.
        bottomBar.setOnClickListener(new BottomBarShowListener());
        topBar.setOnClickListener(new TopBarShowListener());  
                
        String columns[]={MediaStore.Video.Media._ID,MediaStore.Video.Media.DATA,MediaStore.Video.Media.DISPLAY_NAME,MediaStore.Video.Media.SIZE,MediaStore.Video.Media.DURATION,MediaStore.Video.Media.DATE_ADDED};
        playbackState = new NowPlayingTracker();   
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        
        // The folder path is wrapped in % wildcards for the LIKE clause, so any path containing it
        // matches: "Movies" becomes "%Movies%" and matches "/sdcard/Movies/a.mp4".
        String[] selection = {"%"+PlayerSettings.folderPath+"%"};
        // managedQuery ties the cursor's lifecycle to this activity, so the activity closes it.
        // Rows are sorted by DATE_TAKEN, newest first.
        mediaCursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Video.Media.DATA+" like?",selection,MediaStore.Video.VideoColumns.DATE_TAKEN+" DESC");
        cursorCount=mediaCursor.getCount();
        volumeOverlayText = (TextView) findViewById(R.id.txtScalView);
        volumeOverlayText.setVisibility(View.GONE);
        volumeOverlayText.postDelayed(hideOverlayTask, 2000L);
        mediaCursor.getColumnNames();
        mediaCursor.getColumnIndex(MediaStore.Video.Media.DATA);
    	// In ACTION_VIEW mode playlistIndex is still 0, so the cursor moves to its first row
    	// whatever the clip is.
    	mediaCursor.moveToPosition(playlistIndex);
    	playbackState.setCurrentPath(currentPath);
    	progressBar = (SeekBar)findViewById(R.id.seekBar1);
    	titleText = (TextView)findViewById(R.id.songname);
    	zoomButton = (ImageButton)findViewById(R.id.zoominout);
    	// Fixed heading that stays until playNext or playPrevious replaces it with the file name
    	// of the new clip.
    	titleText.setText("Mix Video Player");
        unlockButton = (ImageButton) findViewById(R.id.unsreecnlock);
        videoView = (Max_player_player_CustomVideoView) findViewById(R.id.video_view);
               
        // The initial size follows PlayerSettings.screenSizeMode, so a mode set in an earlier
        // session carries over to this one.
        applyScreenSize();        
        playPauseButton = (ImageButton)findViewById(R.id.puaseplay);
        playPauseButton.setOnClickListener(new PlayPauseListener());
        nextButton = (ImageButton)findViewById(R.id.btnnext);
        nextButton.setOnClickListener(new ForwardClickListener());  
        previousButton = (ImageButton)findViewById(R.id.btnprevise);
        previousButton.setOnClickListener(new BackwardClickListener());
        brightnessButton = (ImageButton)findViewById(R.id.btnplayerbrithness);
        brightnessButton.setOnClickListener(new BrightnessClickListener());
        backButton = (ImageButton)findViewById(R.id.btnback);
        // Routing through onBackPressed makes the back button also clear the pause flags and
        // unmute, exactly like the system back key.
        backButton.setOnClickListener(new View.OnClickListener() 
        {					
			@Override
			public void onClick(View v) 
			{
				onBackPressed();
				
			}
		}
        
        );
        zoomButton = (ImageButton)findViewById(R.id.zoominout);
        zoomButton.setOnClickListener(new ZoomDialogListener());
        ImageButton audioButton=(ImageButton)findViewById(R.id.btnaudio);
        audioButton.setOnClickListener(new View.OnClickListener() 
        {				
			@Override
			public void onClick(View v) 
			{
				 // The options are matched by label text below, so renaming a label means changing
				 // the comparison too.
				 final CharSequence[] sequences = {"Audio track #1 -English", "Disable"};
				AlertDialog.Builder builder = new AlertDialog.Builder(Max_player_PlayerVideoView.this);
				builder.setTitle("Select audio track");
				// Created with no row checked; the current audioTrack row is checked only after
				// show(), once the dialog's list view exists.
				builder.setSingleChoiceItems(sequences, -1,new DialogInterface.OnClickListener() 
				{	
					@SuppressLint("WrongConstant") @Override
					public void onClick(DialogInterface dialog, int which) 
					{
						// Muting applies to the device's whole music stream, not just this player,
						// so it stays muted after the activity closes unless onBackPressed undoes
						// it.
						if(sequences[which].equals("Audio track #1 -English"))	
						{
							audioTrack=which; 
							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
       					    am.setStreamMute(AudioManager.STREAM_MUSIC,false);
       					   dialog.dismiss();
						}
						else 
						{
							audioTrack=which;
							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
      					    am.setStreamMute(AudioManager.STREAM_MUSIC,true);
      					  dialog.dismiss();
							
						}	
					}
				});

				AlertDialog alertDialog = builder.create();	
				alertDialog.show();	
				alertDialog.getListView().setItemChecked(audioTrack, true);	
			}
		});
        
        ImageButton infoButton=(ImageButton)findViewById(R.id.btnpro);
        
        // Hidden for ACTION_VIEW because the info dialog builds a File from videoPath, which in
        // that mode holds URI text.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) 
        {
            infoButton.setVisibility(View.INVISIBLE);
        } else {
            infoButton.setVisibility(View.VISIBLE);
        }
        
        
        unlockButton=(ImageButton)findViewById(R.id.unsreecnlock);
        // Unlocking plays the show animations, flips both bars, brings back normal taps with
        // lockState 0, and sets controlsState to 1 so the next toggleControls takes its hide
        // branch.
        unlockButton.setOnClickListener(new View.OnClickListener() 
        {				
			  @SuppressLint("WrongConstant") 	@Override
			public void onClick(View v) 
			{
					unlockButton.setVisibility(View.GONE);			
					bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
					if (bottomBar.getVisibility() == View.VISIBLE)
						bottomBar.setVisibility(View.GONE);
					else
						bottomBar.setVisibility(View.VISIBLE);	
					
					topBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_slide_down));
					if (topBar.getVisibility() == View.VISIBLE)
						topBar.setVisibility(View.GONE);
					else
						topBar.setVisibility(View.VISIBLE);
					PlayerSettings.lockState=0;
	        		PlayerSettings.controlsState=1;			
			}
		});
        
        final Max_player_PlayerVideoView activity = this;
        infoButton.setOnClickListener(new View.OnClickListener() 
        {		
					
		@Override
		public void onClick(View v) 
		{
			 
			 mediaCursor.getColumnNames();
		     mediaCursor.getColumnIndex(MediaStore.Video.Media.DATA);
		     
		     mediaCursor.moveToPosition(playlistIndex);	
		     File file = new File(videoPath);
		     String file_name=file.getName();
		     String file_parent=file.getParent();
		     // File.length() is in bytes, and two divisions by 1024 give MiB. For example
		     // 1,500,000 bytes gives 1.4305…, which rounds to 1.43 below.
		     double length = file.length();
		     length = length/1024;
		     length = length / 1024;
		     // lastModified is in epoch milliseconds and is formatted with the device's default
		     // time zone.
		     SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		     String date = sdf.format(file.lastModified());
		     AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		     builder.setTitle("Video Information");
		     LinearLayout layout = new LinearLayout(activity);
		     layout.setOrientation(LinearLayout.VERTICAL);
		     TextView head1 = new TextView(getApplicationContext());
		     head1.setText(" File:");
		     head1.setTextSize(20);
		     head1.setTextColor(Color.parseColor("#111111"));
		     layout.addView(head1);
		     TextView file1 = new TextView(getApplicationContext());
		     // Math.round(length * 100.0) / 100.0 keeps two decimals: 1.4305 becomes 143 / 100.0,
		     // which is 1.43.
		     file1.setText(" \t\t"+"File:"+file_name+" "+"\n\t\t"+"Location:"+file_parent+"\n\t\t"+"Max_player_Player_Size:"+(Math.round(length * 100.0) / 100.0)+" "+"MB"+"\n\t\t"+"Date:"+date);
		     file1.setTextSize(15);
		     file1.setTextColor(Color.parseColor("#111111"));
		     layout.addView(file1);
		     TextView head2 = new TextView(getApplicationContext());
		     head2.setText(" Media:");
		     head2.setTextSize(20);
		     head2.setTextColor(Color.parseColor("#111111"));
		     layout.addView(head2);
		     TextView media = new TextView(getApplicationContext());
		     // Resolution and length come from the most recent prepared listener, so they describe
		     // the clip that loaded last.
		     media.setText(" \t\t"+"Resolution:"+videoWidth+"*"+""+videoHeight+"\n\t\t"+"Length:"+PlayerSettings.videoLength);
		     media.setTextSize(15);
		     media.setTextColor(Color.parseColor("#111111"));
		     layout.addView(media);	
		     // With setCancelable(false), only the Ok button closes the dialog; back and outside
		     // taps do nothing.
		     builder.setView(layout).setCancelable(false).setNegativeButton("Ok", new CancelDialogListener());
		     AlertDialog alert = builder.create();
		     alert.show();	
			}       
         
				class CancelDialogListener implements DialogInterface.OnClickListener
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
					  dialog.cancel();
					 }
				}
        	});  
        
             screenLockButton=(ImageButton)findViewById(R.id.screenlock);
             // Locking hides the bars with the hide animations and shows only the unlock button.
             // Setting lockState to 55 makes the video click and onOverlayTap ignore taps until
             // unlock resets it.
             screenLockButton.setOnClickListener(new View.OnClickListener() 
                {				
					@Override
					public void onClick(View v) 
					{
						bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
						if (bottomBar.getVisibility() == View.VISIBLE)
							bottomBar.setVisibility(View.GONE);
						else
							bottomBar.setVisibility(View.VISIBLE);
							
						topBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_slide_up));
						if (topBar.getVisibility() == View.VISIBLE)
							topBar.setVisibility(View.GONE);
						else
							topBar.setVisibility(View.VISIBLE);
						unlockButton.setVisibility(View.VISIBLE);
						// 55 marks the screen as locked
						PlayerSettings.lockState=55;
					}
				});
             
             // GestureListener receives this activity for both arguments, and its gestures arrive
             // back here through the VideoControlListener methods.
             videoView.setOnTouchListener(new GestureListener(this, Max_player_PlayerVideoView.this));
             videoView.setOnClickListener(new View.OnClickListener() 
             {
     			 @Override
     			 public void onClick(View v) 
     			 {
     					// The top bar is hidden on every tap, even while the screen is locked.
     					// Only the toggle is skipped when locked.
     					topBar.setVisibility(View.GONE);	
     					if(PlayerSettings.lockState!=55)
           		        toggleControls();
     			 }
     			});  
                
             currentTimeText = (TextView)findViewById(R.id.start);
             durationText = (TextView)findViewById(R.id.end);
             
             // Replaced by playNext and playPrevious with their own listeners, so this one handles
             // only the first clip.
             videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() 
             {
            	 public void onPrepared(MediaPlayer mp) 
            	 {
            		 
            		if(videoView.isPlaying())
				      {
            			    videoView.pause();
				      }
            		else
            		{
            			   // The size is recorded only when the clip was not already playing; if
            			   // it was, this call only pauses it.
            			   videoWidth = mp.getVideoWidth();
    	                   videoHeight = mp.getVideoHeight();
	            		   PlayerSettings.controlsState=1;
	            		   Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(cal.getTimeInMillis());
							SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
							outputFormat.format(cal.getTime());
							// When isPaused is still set, the clip is prepared but not started.
							// onResume then seeks it to pausedPosition.
							if(PlayerSettings.isPaused==false)
		                    {
		                      videoView.start();
		                    }
            		      }
					// The bar's maximum is the duration in ms, so a bar value maps straight to a
					// seekTo position.
					progressBar.setMax(videoView.getDuration());
					durationText.setText(formatTime(videoView.getDuration(), true));
					PlayerSettings.videoLength = formatTime(videoView.getDuration(), true);
					// Starts the one-second ticker once the duration is known.
					progressBar.postDelayed(progressTicker, 1000);
				  }
		      });
               
			progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
			{
				public void onStopTrackingTouch(SeekBar seekBar)
				{
					
				}
				public void onStartTrackingTouch(SeekBar seekBar) 
				{
					
				}
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
				{
					// Only user drags seek. Without this check, every setProgress from the ticker
					// would call seekTo and stutter playback.
					if (fromUser) 
					{
						videoView.seekTo(progress);
					}
				}
			});
					
			if (Intent.ACTION_VIEW.equals(getIntent().getAction())) 
			{
			    videoView.setVideoURI(Uri.parse(videoPath));
			} 
			else 
			{
			    videoView.setVideoPath(videoPath);
			}
    }

    /**
     * controlsState picks the direction: 0 plays the show animations and sets it to 1, anything
     * else plays the hide animations and sets it to 0. Each bar's visibility is flipped on its
     * own, so controlsState and real visibility can only agree if every path keeps them in step.
     */
    @SuppressLint("WrongConstant") private void toggleControls() 
  	{   
		if (PlayerSettings.controlsState == 0) 
	    {     
		        bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
		        if (bottomBar.getVisibility() == View.VISIBLE)
				       bottomBar.setVisibility(View.GONE);
			 else
					 bottomBar.setVisibility(View.VISIBLE);
			 topBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_slide_down));
			if (topBar.getVisibility() == View.VISIBLE)
					topBar.setVisibility(View.GONE);
			else
					topBar.setVisibility(View.VISIBLE);
		   
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(cal.getTimeInMillis());
			SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
			outputFormat.format(cal.getTime());
			PlayerSettings.controlsState=1;
		
	}
		
	else
	{ 
            bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
            if (bottomBar.getVisibility() == View.VISIBLE)
			   bottomBar.setVisibility(View.GONE);
	        else
				bottomBar.setVisibility(View.VISIBLE);
			
	        topBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_slide_up));
	        if (topBar.getVisibility() == View.VISIBLE)
					topBar.setVisibility(View.GONE);
			else
					topBar.setVisibility(View.VISIBLE);	
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(cal.getTimeInMillis());
			SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
			outputFormat.format(cal.getTime());
			PlayerSettings.controlsState=0;
    }
}
      
    /**
     * Full display width with a fixed height of 500 px.
     */
    public void setVideoSizeHalf() 
    {
        DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
        videoView.setDimensions(metrics.widthPixels, 500);
    }
    
    /**
     * Mode 1 leaves 500 px of the display height unused. On a 1080×2340 display that is 1080×1840,
     * while any other mode fills 1080×2340.
     */
    public void applyScreenSize()
    {
    	if (PlayerSettings.screenSizeMode == 1) 
    	{
    		DisplayMetrics metrics = new DisplayMetrics();
    		getWindowManager().getDefaultDisplay().getMetrics(metrics);
            videoView.setDimensions(metrics.widthPixels, metrics.heightPixels-500);
        } 
        else 
        {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            videoView.setDimensions(metrics.widthPixels, metrics.heightPixels);
        }
    }
      
	/**
	 * Splits milliseconds into whole minutes and the rest in seconds, always padding seconds to
	 * two digits and minutes only when padMinutes is true. For example 125000 gives "02:05", and
	 * minutes do not roll into hours, so 3,723,000 gives "62:03".
	 */
	public static String formatTime(int millis, boolean padMinutes)
	{
		int minutes = millis / 60000;
		int seconds = (millis - minutes * 60 * 1000) / 1000;
		
		// Padding applies only below 10 minutes: 754000 gives "12:34" either way.
		String timeStr = (padMinutes && minutes < 10 ? "0" : "") + minutes + ":";
		
		if (seconds < 10) 
		{
			timeStr += "0" + seconds;
		}
		else 
		{
			timeStr += seconds;
		}
		
		return timeStr;
	}
	
	 @Override
	 public void onBackPressed()
	 {
		 // Leaving the player ends its pause, so the next video opened starts from its beginning.
		 PlayerSettings.pausedByUser = 0;
		 // Cleared before leaving so the prepared listener and onResume of the next player
		 // activity do not keep its clip paused.
		 PlayerSettings.isPaused = false;
		 // "Disable" mutes the device's music stream, so leaving the player turns it back on.
		 if (audioTrack == 1) audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		 // super.onBackPressed already finishes an Activity by default, so finish() here only
		 // repeats that.
		 super.onBackPressed();
         finish();
	 }
	
	TextView currentTimeText; 
 	TextView durationText; 
 	ImageButton backButton;
 	/**
 	 * Start index read from the bundle. playlistIndex is the copy that changes as clips change.
 	 */
 	private int videoIndex;

  	/**
  	 * Runs on the UI thread each second while the clip plays. If playback stopped without the user
  	 * pausing (for example at the end), it seeks to 0 and keeps ticking; if the user paused, it
  	 * stops rescheduling until the play button posts it again.
  	 */
  	private Runnable progressTicker = new Runnable() 
  	{
  		@SuppressLint("WrongConstant") @SuppressWarnings("deprecation")
		public void run()
  		{			
			
			{
			if (progressBar != null) 
		{
			// Progress is in ms to match the maximum set from getDuration.
			progressBar.setProgress(videoView.getCurrentPosition());
			currentTimeText.setText(formatTime(videoView.getCurrentPosition(), true));
		}
					
		if(videoView.isPlaying())
			{		
				progressBar.postDelayed(progressTicker, 1000);
				}
				else if (PlayerSettings.pausedByUser != 1) 
				{
					// pausedByUser has to be set before the ticker's next run, or a user pause
					// would be treated as a finished clip and rewound.
					videoView.seekTo(0);
					progressBar.postDelayed(progressTicker, 1000);
				}
			// Every tick also hides the volume overlay, so a volume overlay lasts at most about
			// one second during playback.
			volumeSeekbar.setVisibility(View.GONE);
			volumeOverlayText.setVisibility(View.GONE);
			}
		}
	};
	
	ImageButton unlockButton;
	ImageButton screenLockButton;
	
	
	/**
	 * Clears the pause state, shows the pause icon, moves one entry back (wrapping from the first
	 * to the last) and loads that clip. It needs a non-empty videoList, since an empty list makes
	 * the index -1 and get throws.
	 */
	public void playPrevious()
	{
		// Changing the clip ends a pause the way the play button does, so the new clip plays from its
		// start and onResume does not pause it again.
		PlayerSettings.pausedByUser = 0;
		PlayerSettings.isPaused = false;
		playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
		if (playlistIndex > 0) 
		{
			playlistIndex--;
			videoPath = videoList.get(playlistIndex).getPath();
			playbackState.setCurrentPath(videoPath);
			File file = new File(videoPath);
			String file_name = file.getName();
			titleText.setText(file_name);
			// Replaces the onCreate listener. This one starts the clip without checking isPaused
			// (already cleared above) and reapplies the screen size for the new clip.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			{
				public void onPrepared(MediaPlayer mp)
				{
					if(videoView.isPlaying())
					{
						videoView.pause();
					}
					else
					{
						videoView.start();
					}
				    applyScreenSize();
					progressBar.setMax(videoView.getDuration());
					durationText.setText(formatTime(videoView.getDuration(), true));
					PlayerSettings.videoLength = formatTime(videoView.getDuration(), true);
					videoWidth = mp.getVideoWidth();
					videoHeight = mp.getVideoHeight();
					// Reposts the ticker for the new clip. If the old ticker was still scheduled,
					// both keep running.
					progressBar.postDelayed(progressTicker, 1000);
				}
			});

			videoView.setVideoPath(videoPath);
		} 
		else 
		{
			// Wraps: before the first entry comes the last entry.
			playlistIndex = videoList.size()-1;
			videoPath = videoList.get(playlistIndex).getPath();
			playbackState.setCurrentPath(videoPath);
			File file = new File(videoPath);
			String file_name = file.getName();
			titleText.setText(file_name);
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			{
				public void onPrepared(MediaPlayer mp) 
				{
					if (videoView.isPlaying()) 
					{
						videoView.pause();
					} 
					else 
					{
						videoView.start();
					}
					applyScreenSize();
					progressBar.setMax(videoView.getDuration());
					durationText.setText(formatTime(videoView.getDuration(), true));
					PlayerSettings.videoLength = formatTime(videoView.getDuration(), true);
					videoWidth = mp.getVideoWidth();
					videoHeight = mp.getVideoHeight();
					progressBar.postDelayed(progressTicker, 1000);
				}
			});
			videoView.setVideoPath(videoPath);
		}
	}

	
	/**
	 * Mirror of playPrevious going forward: with 3 entries, index 2 wraps to 0.
	 */
	public void playNext() 
	{
		// Changing the clip ends a pause the way the play button does, so the new clip plays from its
		// start and onResume does not pause it again.
		PlayerSettings.pausedByUser = 0;
		PlayerSettings.isPaused = false;
		playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
		// At the last entry (or with only one entry) the else branch restarts from index 0.
		if (playlistIndex < videoList.size() -1) 
		{	
			playlistIndex++;
			videoPath = videoList.get(playlistIndex).getPath();
			playbackState.setCurrentPath(videoPath);
			File file = new File(videoPath);
			String file_name = file.getName();
			titleText.setText(file_name);
			// Same prepared handling as in playPrevious, installed before setVideoPath so it is in
			// place when the new clip is ready.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			{
				public void onPrepared(MediaPlayer mp)
				{		
					if (videoView.isPlaying())
					{
						videoView.pause();
					} 
					else
					{
						videoView.start();
					}
					applyScreenSize();
					progressBar.setMax(videoView.getDuration());
					durationText.setText(formatTime(videoView.getDuration(), true));
					PlayerSettings.videoLength = formatTime(videoView.getDuration(), true);
					videoWidth = mp.getVideoWidth();
					videoHeight = mp.getVideoHeight();
					progressBar.postDelayed(progressTicker, 1000);
				}
			});

			videoView.setVideoPath(videoPath);
		} 
		else 
		{
			playlistIndex = 0;
			videoPath = videoList.get(playlistIndex).getPath();
			playbackState.setCurrentPath(videoPath);
			File file = new File(videoPath);
			String file_name = file.getName();
			titleText.setText(file_name);
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() 
			{
				public void onPrepared(MediaPlayer mp)
				{
					if (videoView.isPlaying()) 
					{
						videoView.pause();
					} 
					else 
					{
						videoView.start();
					}
				applyScreenSize();
				progressBar.setMax(videoView.getDuration());
				durationText.setText(formatTime(videoView.getDuration(), true));
				PlayerSettings.videoLength = formatTime(videoView.getDuration(), true);
				videoWidth = mp.getVideoWidth();
				videoHeight = mp.getVideoHeight();
				progressBar.postDelayed(progressTicker, 1000);
				}
			});
			videoView.setVideoPath(videoPath);
		}
	}
	
	 class TouchBlockListener implements View.OnTouchListener 
	    {
	      /**
	       * Returning true consumes every touch, so the view's own drag handling never runs.
	       */
	      public boolean onTouch(View view, MotionEvent motionevent)
	      {
	        return true;
	      }
	    }
	 
	 class ForwardClickListener implements View.OnClickListener
     {
       public void onClick(View view)
       {
         if (Intent.ACTION_VIEW.equals(getIntent().getAction())) 
         {
        	 // Jumps 3000 ms ahead of the current position only for ACTION_VIEW clips. For example
        	 // 10,000 ms becomes 13,000 ms.
        	 int forwardOffset = 3000;
   	        int time = videoView.getCurrentPosition() + forwardOffset;
   	        videoView.getCurrentPosition();
   	        videoView.seekTo(time);
   	        // While paused, the ticker is not running, so the bar and the time label are updated
   	        // here. During playback the ticker does it.
   	        if (!videoView.isPlaying()) 
   	        {
   	            progressBar.setProgress(videoView.getCurrentPosition());
   	            currentTimeText.setText(formatTime(videoView.getCurrentPosition(), true));
   	        }
        } 
        else 
        {
          playNext();
       }
         
       }
     }
	 
	 class BackwardClickListener implements View.OnClickListener
	   {
	     public void onClick(View view)
	     {
	    	 if (Intent.ACTION_VIEW.equals(getIntent().getAction())) 
	         {
	        	 // Same 3000 ms step backwards for ACTION_VIEW, with the same manual refresh while
	        	 // paused.
	        	 int backwardOffset = 3000;
	   	         int time2 = videoView.getCurrentPosition() - backwardOffset;
	   	         videoView.getCurrentPosition();
	   	         videoView.seekTo(time2);
	   	         
	   	        if (!videoView.isPlaying()) 
	   	        {
	   	            progressBar.setProgress(videoView.getCurrentPosition());
	   	            currentTimeText.setText(formatTime(videoView.getCurrentPosition(), true));
	   	        }
	        } 
	        else 
	        {
	        	playPrevious();
	       }
	         
	     }
	   }
	
	/**
	 * Raises STREAM_MUSIC by one step, then the task shows the new level for two seconds.
	 */
	@Override
	public void increaseVolume() 
	{
		// Flag 0 shows no system volume UI. The task below shows the app's own overlay instead.
		volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);	
		// Flag 0 shows no system volume panel; the app's own overlay from the task takes its
		// place.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel + 1, 0);	
		new VolumeUpTask().execute();
	     
	}
	
	/**
	 * Lifecycle of the overlay: onPreExecute shows the text and the bar on the UI thread,
	 * doInBackground sleeps 2 s off it, and onPostExecute hides both. Each call starts its own
	 * task, so quick presses overlap and the earliest one to finish hides the overlay.
	 */
	private class VolumeUpTask extends AsyncTask<Void, Void, Void>
    {
      @SuppressLint("WrongConstant")
	@Override
      protected void onPreExecute()
      {
    	volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

    	
        if ((volumeLevel > 0) && (volumeLevel < (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/3)) 
        		|| (volumeLevel > (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/3)) && (volumeLevel < (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)-2))
          || (volumeLevel == 0) || (volumeLevel >= (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)-2)))
        {
        }
        volumeOverlayText.setVisibility(View.VISIBLE);
        volumeSeekbar.setVisibility(View.VISIBLE);
        volumeOverlayText.setText("" + volumeLevel);
        // The bar shows the raw stream index, the same number written in the text.
        volumeSeekbar.setProgress(volumeLevel);
      }

      @Override
      protected Void doInBackground(Void... params)
      {
        try
        {
          Thread.sleep(2000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        return null;
      }
      @SuppressLint("WrongConstant") 
      @Override
      protected void onPostExecute(Void result)
      {
        super.onPostExecute(result);
        volumeOverlayText.setVisibility(View.GONE);
        volumeSeekbar.setVisibility(View.GONE);
      }
    }


	@Override
	public void decreaseVolume() 
	{
		volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);	
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel - 1, 0);	
		new VolumeDownTask().execute();
	}
	
	 /**
	  * Same show, sleep 2 s and hide sequence as VolumeUpTask.
	  */
	 private class VolumeDownTask extends AsyncTask<Void, Void, Void>
	 {
	      @SuppressLint("WrongConstant")
		@Override
		  protected void onPreExecute()
	      {
	        volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        if ((volumeLevel > 0) && (volumeLevel < (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/3)) || (volumeLevel > (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/3)) && (volumeLevel < (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)-2))
	          || (volumeLevel == 0) || (volumeLevel >= (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)-2)))
	        { 
	        }
	        volumeOverlayText.setText("" + volumeLevel);
	        volumeOverlayText.setVisibility(View.VISIBLE);
	        volumeSeekbar.setVisibility(View.VISIBLE);
	        volumeSeekbar.setProgress(volumeLevel);
	      }

	      @Override
	      protected Void doInBackground(Void... params)
	      {
	        try
	        {
	          Thread.sleep(2000);
	        }
	        catch (InterruptedException e)
	        {
	          e.printStackTrace();
	        }
	        return null;
	      }

	      @SuppressLint("WrongConstant") @Override
	      protected void onPostExecute(Void result)
	      {
	        super.onPostExecute(result);
	        volumeOverlayText.setVisibility(View.GONE);
	        volumeSeekbar.setVisibility(View.GONE);
	      }
	    }

	@Override
	public void rewind()
	{
		new RewindTask().execute(new String[0]);
	}
	
	/**
	 * The seek happens in onPreExecute on the UI thread. doInBackground and onPostExecute only
	 * pass through to delayInBackground and hideOverlay, which give the 2 s delay and the hide.
	 */
	private class RewindTask extends AsyncTask<String, String, String>
	 {
		 @SuppressLint("WrongConstant") 
		 protected void onPreExecute() 
		    {
		      super.onPreExecute();
		      seekPosition = videoView.getCurrentPosition();
		      volumeOverlayText.setVisibility(View.VISIBLE);
		      // The step is duration/200 ms (0.5% of the clip), so a 600,000 ms clip steps back
		      // 3000 ms. Integer division means clips shorter than 200 ms step 0.
		      seekPosition = videoView.getCurrentPosition()-(videoView.getDuration()/200);
		      videoView.seekTo(seekPosition);
		      // The overlay shows the new position and the step in seconds: 3000 ms shows as
		      // "-3.0".
		      volumeOverlayText.setText(" " + formatTime(seekPosition, true) + "\n-" + videoView.getDuration()/200/1000.0f);
		      // While paused the ticker is idle, so the bar and time label are set here to the
		      // target position.
		      if (!videoView.isPlaying())
		      {
		          progressBar.setProgress(seekPosition);
		          currentTimeText.setText(formatTime(seekPosition, true));
		          volumeOverlayText.setText(" " + formatTime(seekPosition, true) + "\n-" + videoView.getDuration()/200/1000.0f);
		      }
		    }

		 protected String delayInBackground(String[] params) 
		 {
		     try
		     {
		       Thread.sleep(2000);
		     }
		     catch (InterruptedException e)
		     {
		       e.printStackTrace();
		     }
		     return null;
		   }
		 
		 
		 @SuppressLint("WrongConstant") 
		 protected void hideOverlay(String result)
		   {
		     volumeOverlayText.setVisibility(View.GONE);
		   }
		 
		 @Override
		 protected String doInBackground(String[] params)
		 {
			return delayInBackground(params);
		 }
		 
		 @SuppressLint("WrongConstant") 
		 protected void onPostExecute(String result)
		 {
		    hideOverlay(result);
		 }
	 }
	
	@Override
	public void fastForward()
	{
		new ForwardTask().execute(new String[0]);
	}
	
	/**
	 * Forward twin of RewindTask: the seek is in onPreExecute, and doInBackground and
	 * onPostExecute delegate to the 2 s delay and the hide.
	 */
	private class ForwardTask extends AsyncTask<String, String, String> 
	{
		protected String delayInBackground(String[] params)
		{
		     try
		     {
		       Thread.sleep(2000);
		     }
		     catch (InterruptedException e)
		     {
		       e.printStackTrace();
		     }
		     return null;
		}
		 
		@SuppressLint("WrongConstant") 
		protected void hideOverlay(String result) 
		{
			super.onPostExecute(result);
		    volumeOverlayText.setVisibility(View.GONE);
		}
		
		@SuppressLint("WrongConstant") 
		protected void onPreExecute() 
		{
			super.onPreExecute();
		      seekPosition = videoView.getCurrentPosition();
		      volumeOverlayText.setVisibility(View.VISIBLE);
		      // Steps forward by duration/200 ms: 3000 ms for a 10-minute clip, shown as "+3.0".
		      seekPosition = videoView.getCurrentPosition()+(videoView.getDuration()/200);
		      videoView.seekTo(seekPosition);
		      volumeOverlayText.setText(" " + formatTime(seekPosition, true) + "\n+" + videoView.getDuration()/200/1000.0f);
		    
		      // While paused, the ticker does not run, so the bar and time label follow the seek
		      // from here.
		      if (!videoView.isPlaying())
		      {
		          progressBar.setProgress(seekPosition);
		          currentTimeText.setText(formatTime(seekPosition, true));
		          volumeOverlayText.setText(" " + formatTime(seekPosition, true) + "\n+" + videoView.getDuration()/200/1000.0f);
		      }
		}
		
		@Override
		protected String doInBackground(String[] params)
		{
			return delayInBackground(params);
		}

		@SuppressLint("WrongConstant") 
		protected void onPostExecute(String result)
		{
			hideOverlay(result);
		}
	}
	
	@SuppressLint("WrongConstant") 
	@Override
	public void onOverlayTap()
	{
		if(PlayerSettings.lockState!=55)
		{
			toggleControls();
        volumeOverlayText.setVisibility(View.GONE);
        volumeSeekbar.setVisibility(View.GONE);
      }
	}
		  
	/**
	 * Play and pause both record the shared state in PlayerSettings before touching playback, and
	 * both repost the ticker.
	 */
	class PlayPauseListener implements View.OnClickListener 
	{

		@SuppressLint({ "Deprecated", "WrongConstant" })
		@SuppressWarnings("deprecation")
		public void onClick(View v)
		{
			if (videoView.isPlaying()) 
			{
				if (videoView != null) 
				{
					// The flags are set before pause so that onResume restores this position and
					// the ticker's next run stops instead of seeking to 0.
					PlayerSettings.pausedByUser = 1;
					PlayerSettings.pausedPosition = videoView.getCurrentPosition();
					PlayerSettings.isPaused = true;
					videoView.pause();
					// This post runs once while paused. It refreshes the bar, then stops because
					// pausedByUser is 1.
					progressBar.postDelayed(progressTicker, 1000);
					playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
				}
			} 
			else 
			{
				if (videoView != null) 
				{
					// Cleared before start so the prepared listener and onResume no longer hold
					// the clip paused.
					PlayerSettings.pausedByUser = 0;
					PlayerSettings.isPaused = false;
					videoView.start();
					progressBar.postDelayed(progressTicker, 1000);
					playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
				}
			}
		}
	}
	
	class BottomBarShowListener implements View.OnClickListener
    {
      @SuppressLint("WrongConstant")
	public void onClick(View view)
      {
        bottomBar.setVisibility(View.VISIBLE);
      }
     }

    class TopBarShowListener implements View.OnClickListener
    {
      @SuppressLint("WrongConstant")
	  public void onClick(View view)
      {
        topBar.setVisibility(View.VISIBLE);
      }
     }
  	
    /**
     * Full display width with a fixed height of 800 px.
     */
    public void setVideoSize75()
    {
      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      videoView.setDimensions(metrics.widthPixels,   800);
    }
    
    /**
     * Five zoom choices. "Orignal" restores screenSizeMode from defaultScreenSizeMode; "25%" sets
     * a fixed 350×350; the rest keep full width with fixed heights of 500, 800 and 1500 px. The
     * labels are compared as text, so a renamed label needs its comparison changed too.
     */
    class ZoomDialogListener implements View.OnClickListener
    {
        public void onClick(View view)
        {
          final CharSequence[] zoomLabels = { "Orignal", "25%", "50%", "75%", "100%" };
          AlertDialog.Builder builder = new AlertDialog.Builder(Max_player_PlayerVideoView.this);
          builder.setTitle("Select Screen Max_player_Player_Size");
          builder.setSingleChoiceItems(zoomLabels, -1, new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int item)
            {
              if (zoomLabels[item].equals("Orignal")) 
              {
            	  // screenSizeMode becomes 1 only when the default is 1; any other default gives
            	  // 0. Both branches then resize through applyScreenSize.
            	  if(PlayerSettings.defaultScreenSizeMode==1)
          		 {
            		 PlayerSettings.screenSizeMode=1;
         	       
         	         applyScreenSize();
         	         dialog.dismiss();
          	        zoomMode = 0;
          		 }
            	  else 
            	  {
            		  PlayerSettings.screenSizeMode=0;
         	         
        	         applyScreenSize();
        	         dialog.dismiss();
         	        zoomMode = 0;
            	  }
               
              }
              else if (zoomLabels[item].equals("25%"))
              {
            	videoView.setDimensions(350, 350);
                dialog.dismiss();
                zoomMode = 1;
              }
              else if (zoomLabels[item].equals("50%"))
              {
                setVideoSizeHalf();
                dialog.dismiss();
                zoomMode = 2;
              }
              else if (zoomLabels[item].equals("75%"))
              {
                setVideoSize75();
                dialog.dismiss();
                zoomMode = 3;
              }
              else if (zoomLabels[item].equals("100%"))
              {
                setVideoSize100();
                dialog.dismiss();
                zoomMode = 4;
              }
            }
          });
          AlertDialog alertDialog = builder.create();
          alertDialog.show();
          // Pre-checks the row picked last time, after show() so the list view exists.
          alertDialog.getListView().setItemChecked(zoomMode, true);
        }
      }
    
    /**
     * Full display width with a fixed height of 1500 px, which can exceed the screen height.
     */
    public void setVideoSize100()
    {
      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      videoView.setDimensions(metrics.widthPixels, 1500);
    }
    
    
    /**
     * Also runs right after onCreate. While isPaused is set, it pauses and seeks to
     * pausedPosition, so a clip reopened or resumed stays paused where the user left it. The icon
     * is then chosen from the real playing state.
     */
    @SuppressLint("WrongConstant") 
    @Override
	protected void onResume()
    {
      super.onResume();
      if (PlayerSettings.isPaused) 
      {
        videoView.pause();
        videoView.seekTo(PlayerSettings.pausedPosition);
        if (videoView.isPlaying()) 
        {
          playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
        }
        else 
        {
          playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
        }
        
      }
    }
    
    class BrightnessClickListener implements View.OnClickListener
    {

		@SuppressLint("WrongConstant") 
		@Override
		public void onClick(View v) 
		{
			// The layout is inflated again on every tap, so each dialog gets a new seek bar that
			// starts at the current system brightness.
			layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			brightnessView = layoutInflater.inflate(R.layout.max_player_brithness_xml, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(Max_player_PlayerVideoView.this);
			builder.setView(brightnessView);
			SeekBar brightnessSeekBar = (SeekBar)brightnessView.findViewById(R.id.seekBar12);
			float brightNess = 0;

			try
			{
				// SCREEN_BRIGHTNESS is an integer system setting. If it is missing, the bar starts
				// at 0.
				brightNess = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			}
			catch (Settings.SettingNotFoundException e) 
			{
				e.printStackTrace();
			}

			brightnessSeekBar.setProgress((int) brightNess);

			brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener());

			 brightnessDialog = builder.create();
			 brightnessDialog.show();
			 // The background is set after show(), once the dialog window exists.
			 brightnessDialog.getWindow().setBackgroundDrawableResource(R.color.blue_clr_tra);
		}
		
		/**
		 * Writes brightness only when the finger lifts, then closes the dialog, so one drag makes
		 * exactly one write.
		 */
		class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener 
		{
			/**
			 * Holds the bar's value from the start of the touch and the last progress value, so
			 * onStopTrackingTouch writes where the touch ended, with or without a move.
			 */
			int progressval =0;
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{

				progressval = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				progressval = seekBar.getProgress();
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				// Writing Settings.System requires the app to hold the WRITE_SETTINGS permission.
				// The value is written as is, so the seek bar's maximum in the layout must match
				// the setting's range.
				Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progressval);
				brightnessDialog.dismiss();
			}
		}
	  }
}
