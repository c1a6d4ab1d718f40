/*
 * Lets a signed-in user copy calendar events in either direction between the local Room database
 * and the Firebase Realtime Database node <uid>/events. onCreate sets up the toolbar and an
 * optional banner, initialises Firebase, and opens the login dialog when no user is signed in. It
 * also wires three buttons: upload, download and logout. Each sync button shows a spinner HUD,
 * calls syncAppToServer or syncServerToApp from a coroutine on the main thread, then dismisses the
 * HUD and shows a toast. LoginFragment reports back through onLoginSuccess or onCancel, and the
 * banner's pause, resume and destroy calls follow the activity lifecycle.
 */
package com.eltemex.lunarcalendar.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.databinding.ActivitySyncEventBinding
import com.eltemex.lunarcalendar.event.ActionLoginCallback
import com.eltemex.lunarcalendar.fragments.LoginFragment
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.RoomDAO
import com.eltemex.lunarcalendar.widget.WidgetListEvent
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementing ActionLoginCallback lets the LoginFragment opened by gotoLogin report the outcome
 * of sign-in back to this screen.
 */
class SyncEventActivity : CAppCompatActivity(R.layout.activity_sync_event), ActionLoginCallback {

    /**
     * There is one scope per sync direction, and both are cancelled in onDestroy; each launch
     * passes Dispatchers.Main, so the block runs on the main thread rather than on IO.
     */
    private val jobSyncAppToServer by lazy { CoroutineScope(Dispatchers.IO) }
    private val jobSyncServerToApp by lazy { CoroutineScope(Dispatchers.IO) }
    private lateinit var binding: ActivitySyncEventBinding
    lateinit var mAuth: FirebaseAuth
    /**
     * This is the root reference, and paths are built from it as <uid>/events; it is reassigned in
     * onLoginSuccess.
     */
    lateinit var mDatabase: DatabaseReference
    /**
     * Stays null when the premium flag is set, which is why every lifecycle call on it uses a safe
     * call.
     */
    private var admobView: AdView? = null
    private lateinit var mAppDatabase: AppDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySyncEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val activity = this@SyncEventActivity

        //Admob Banner
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("premium", false))
            loadAdmobBanner()
        mAppDatabase = AppDatabase.getAppDatabase(this@SyncEventActivity)
        //Toolbar
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.tvTitle.visibility = View.VISIBLE
        binding.toolbar.tvTitle.text = getString(R.string.tv_sync_title)
        binding.toolbar.imgIconLeft.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        //Init Firebase
        mAuth = FirebaseAuth.getInstance()
        mDatabase = FirebaseDatabase.getInstance().reference
        val currentUser = mAuth.currentUser
        // Without a signed-in user the login dialog is shown, but the buttons below are still
        // wired up.
        if (currentUser == null) {
            gotoLogin()
        }
        binding.tvSyncAppToServer.setOnClickListener {
            val hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.loading_wait))
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show()
            jobSyncAppToServer.launch(Dispatchers.Main) {
                withContext(Dispatchers.Main) {
                    syncAppToServer()
                }
                // These calls run once syncAppToServer has returned on the main thread.
                hud.dismiss()
                Toast.makeText(activity, getString(R.string.tv_sync_success), Toast.LENGTH_SHORT).show()
            }
        }
        binding.tvSyncServerToApp.setOnClickListener {
            val hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.loading_wait))
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show()
            jobSyncServerToApp.launch(Dispatchers.Main) {
                withContext(Dispatchers.Main) {
                    syncServerToApp()
                }
                hud.dismiss()
                Toast.makeText(activity, getString(R.string.tv_sync_success), Toast.LENGTH_SHORT).show()
            }
        }
        binding.tvLogout.setOnClickListener {
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val editor = preferences?.edit()
            // Blanks the stored email, which onLoginSuccess reads to fill tvEmail.
            editor?.putString("email", "")
            editor?.apply()
            editor?.commit()
            FirebaseAuth.getInstance().signOut()
            gotoLogin()
        }
    }

    override fun onResume() {
        super.onResume()
        admobView?.resume()
    }

    /**
     * Called by LoginFragment after sign-in; it refreshes the Firebase handles and shows the
     * stored email, or an empty string when none is stored.
     */
    override fun onLoginSuccess() {
        mAuth = FirebaseAuth.getInstance()
        mDatabase = FirebaseDatabase.getInstance().reference
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val email = preferences?.getString("email", "")
        binding.tvEmail.text = email
    }

    /**
     * Closing the login dialog without signing in closes this screen too.
     */
    override fun onCancel() {
        finish()
    }

    /**
     * Replaces the user's server copy: the whole events node is removed first, and then each
     * editable local event is pushed.
     */
    fun syncAppToServer() {
        val firebaseUser = mAuth.currentUser
        mDatabase.child(firebaseUser?.uid.toString()).child("events").removeValue()
        val allEvents: LiveData<MutableList<EventModel?>?>? = mAppDatabase.roomDAO?.allEvents
        // The observer takes the first list and then removes itself, so later changes in Room
        // (a restore) are not uploaded again.
        allEvents?.observe(this) { events ->
            allEvents.removeObservers(this)
            for (data in events!!) {
                // Events flagged isNotEditable are skipped, so they never reach the server.
                if (!data!!.isNotEditable) {
                    // The single-value read on the root fires onDataChange once per event, and
                    // push() creates a new unique child key each time, so three editable events
                    // produce three new children under events.
                    mDatabase?.addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            mDatabase?.child(mAuth.currentUser?.uid.toString())
                                ?.child("events")?.push()?.setValue(data)
                        }

                        // On a read error the Firebase message is shown and that event is not
                        // pushed.
                        override fun onCancelled(error: DatabaseError) {
                            Toast.makeText(this@SyncEventActivity, error.message, Toast.LENGTH_SHORT)
                                .show()
                        }
                    })
                }
            }
        }

    }

    /**
     * Downloads every child of the user's events node into Room; local events are not deleted
     * first.
     */
    fun syncServerToApp() {
        // Reads <uid>/events, the path syncAppToServer writes from the root reference.
        val databaseReference = mDatabase.child(mAuth.currentUser?.uid.toString()).child("events")
        val eventDAO: RoomDAO? = mAppDatabase.roomDAO
        // Read once, so a later change under this path does not insert all children again.
        databaseReference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {

                for (eventSnapshot in snapshot.children) {
                    // Maps each child's fields onto EventModel before it is passed to
                    // insertEvents.
                    val event = eventSnapshot.getValue(EventModel::class.java)
                    eventDAO?.insertEvents(event)
                }
                // The widget is refreshed so it lists the inserted events.
                App.instance.isAdsDismiss = true
                WidgetListEvent.refreshWidget(this@SyncEventActivity)
            }

            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(this@SyncEventActivity, error.message, Toast.LENGTH_SHORT).show()
            }
        })

    }

    /**
     * The dialog is tagged with LoginFragment's class name and uses this activity as its callback.
     */
    private fun gotoLogin() {
        val dialogLoginFragment = LoginFragment.newInstance()
        dialogLoginFragment.setActionLoginCallback(this)
        dialogLoginFragment.show(supportFragmentManager, LoginFragment::class.java.name)
    }

    /**
     * The banner is created in code and placed in the adViewBanner container, and its ad unit id
     * comes from the remote-config key "calendar_admob_banner".
     */
    private fun loadAdmobBanner() {
        admobView = AdView(this)
        admobView?.setAdSize(AdSize.BANNER)
        admobView?.adUnitId = App.instance.remoteConfig?.getString("calendar_admob_banner")!!
        binding.adViewBanner.addView(admobView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        admobView?.loadAd(adRequest)
    }

    /**
     * The ad is paused before the superclass's onPause runs.
     */
    override fun onPause() {
        admobView?.pause()
        super.onPause()
    }

    /**
     * The ad is destroyed first, and the sync scopes are cancelled after super.onDestroy;
     * cancelling them does not unregister Firebase listeners or Room observers that were already
     * added.
     */
    override fun onDestroy() {
        admobView?.destroy()
        super.onDestroy()
        jobSyncAppToServer.cancel()
        jobSyncServerToApp.cancel()
    }
}
