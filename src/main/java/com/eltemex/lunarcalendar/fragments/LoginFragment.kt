/*
 * Shows a dialog that can't be closed by back press or outside taps, signs the user in with a
 * Google account and then with Firebase, and shows a banner ad unless the stored "premium" flag is
 * true. onViewCreated binds the layout, sets up the ad, the Firebase instance and the Google
 * sign-in client, and wires the two buttons. Tapping sign-in launches the Google intent through
 * signInLauncher. Its callback stores the account email in default shared preferences and turns
 * the ID token into a Firebase credential. On success it dismisses the dialog and notifies the
 * registered ActionLoginCallback. The ad view follows the fragment's resume, pause and destroy.
 */
package com.eltemex.lunarcalendar.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.eltemex.colorful.Colorful
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.databinding.FragmentLoginBinding
import com.eltemex.lunarcalendar.event.ActionLoginCallback

open class LoginFragment : DialogFragment(R.layout.fragment_login) {

    companion object {
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    /**
     * Receives login-success and cancel events; while it is null, both events are dropped by the
     * safe calls.
     */
    private var mListener: ActionLoginCallback? = null
    /**
     * Gives the dialog the app's custom dialog style instead of the default DialogFragment theme.
     */
    override fun getTheme(): Int {
        return R.style.CustomDialogTheme
    }

    /**
     * The host must call this before the user taps a button for onLoginSuccess or onCancel to
     * reach it; a later call replaces the earlier listener.
     */
    fun setActionLoginCallback(listener: ActionLoginCallback) {
        mListener = listener
    }

    private lateinit var binding: FragmentLoginBinding
    /**
     * Stays null when the user is premium or no context is available, which is why the lifecycle
     * methods use safe calls on it.
     */
    private var admobView: AdView? = null
    private lateinit var mAuth: FirebaseAuth
    /**
     * Assigned in onViewCreated only when the fragment has an activity; the sign-in click handler
     * reads it.
     */
    private lateinit var googleSignInClient: GoogleSignInClient



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentLoginBinding.bind(view)
        binding.tvCancel.setBackgroundColor(Colorful().accentColor.colorPack.normal().asInt())
        // With this off, the dialog closes only through dismiss() after a Firebase login or
        // through whatever the listener does in onCancel, since the cancel text does not dismiss
        // by itself.
        isCancelable = false
        context?.run {
            // Ads load when the "premium" preference is missing or false.
            if (!PreferenceManager.getDefaultSharedPreferences(this)
                    .getBoolean("premium", false)
            ) {
                loadAdmobBanner()
            }
        }

        // The sign-in result callback uses this instance, so it must be set before the user can
        // tap the sign-in button.
        mAuth = FirebaseAuth.getInstance()
        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        activity?.let {
            googleSignInClient = GoogleSignIn.getClient(it, gso)
        }
        // Relabels the stock Google button with the app's own string resource.
        setGooglePlusButtonText(binding.btnSignIn, getString(R.string.tv_sign_in))
        binding.btnSignIn.setOnClickListener {
            val signInIntent = googleSignInClient.signInIntent
            signInLauncher.launch(signInIntent)
        }
        binding.tvCancel.setOnClickListener {
            mListener?.onCancel()
        }
    }

    /**
     * Walks the SignInButton's direct children and sets the text of the first TextView found; if
     * no child is a TextView, the button keeps its default label.
     */
    private fun setGooglePlusButtonText(signInButton: SignInButton, buttonText: String) {
        // Find the TextView that is inside of the SignInButton and set its text
        for (i in 0 until signInButton.childCount) {
            val v: View = signInButton.getChildAt(i)
            if (v is TextView) {
                v.text = buttonText
                return
            }
        }
    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment starts,
     * which the activity result API requires. A failed task and an ApiException from getResult
     * both end in the same short failure toast.
     */
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            if (task.isSuccessful) {
                try {
                    // Google Sign In was successful, authenticate with Firebase
                    val account = task.getResult(ApiException::class.java)
                    // A null account skips everything below with no toast and no callback.
                    account?.run {
                        val idToken = account.idToken
                        // Only the ID token is passed; the access token argument is null.
                        val credential = GoogleAuthProvider.getCredential(idToken, null)
                        context?.let {
                            val sharedPrefs =
                                PreferenceManager.getDefaultSharedPreferences(it)
                            val editor = sharedPrefs.edit()
                            // The email is saved before the Firebase step, so it stays stored even
                            // if the Firebase sign-in then fails.
                            editor.putString("email", this.email)
                            editor.apply()
                            editor.commit()
                        }

                        activity?.run {
                            // Passing the activity scopes the completion listener to it, so the
                            // listener is removed when that activity stops.
                            mAuth.signInWithCredential(credential)
                                .addOnCompleteListener(this) { task ->
                                    if (task.isSuccessful) {
                                        Toast.makeText(
                                            this,
                                            "\u0110\u0103ng nh\u1eadp th\u00e0nh c\u00f4ng!",
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                        // The dialog is dismissed before the listener runs, so
                                        // onLoginSuccess is called after the dialog has been asked
                                        // to close.
                                        dismiss()
                                        mListener?.let {
                                            it.onLoginSuccess()
                                        }
                                    } else {
                                        Toast.makeText(
                                            this,
                                            "\u0110\u0103ng nh\u1eadp th\u1ea5t b\u1ea1i!",
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                    }
                                }
                        }
                    }
                } catch (e: ApiException) {
                    Toast.makeText(
                        activity as Context,
                        "\u0110\u0103ng nh\u1eadp th\u1ea5t b\u1ea1i!",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(
                    activity as Context,
                    "\u0110\u0103ng nh\u1eadp th\u1ea5t b\u1ea1i!",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

    /**
     * Creates a banner AdView and takes its ad unit id from the remote config key
     * "calendar_admob_banner". It places the view in the layout's adViewBanner container and
     * requests an ad. It reads binding, so it must run after bind in onViewCreated.
     */
    private fun loadAdmobBanner() {
        context?.run {
            admobView = AdView(this)
            admobView!!.setAdSize(AdSize.BANNER)
            admobView!!.adUnitId =
                App.getInstance().remoteConfig?.getString("calendar_admob_banner")!!
            binding.adViewBanner.addView(admobView)
            val adRequest = AdRequest.Builder().build()
            admobView!!.loadAd(adRequest)
        }
    }


    override fun onResume() {
        super.onResume()
        admobView?.resume()
    }

    override fun onPause() {
        // Pauses the ad before the superclass call, while resume runs after it.
        admobView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Releases the ad view when the fragment itself is destroyed, not just its view.
        admobView?.destroy()
        super.onDestroy()
    }
}
