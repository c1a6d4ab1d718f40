/*
 * Shows a dialog asking whether a change applies to one occurrence of an event or to all of them.
 * The integer given to newInstance picks edit or delete wording. The radio group keeps typeAction
 * in step with the checked button, and save hands typeAction to the callback, then dismisses. Set
 * the callback before the user taps save, or the choice is silently dropped.
 */
package com.eltemex.lunarcalendar.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import com.eltemex.colorful.Colorful
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.databinding.FragmentChooseEditEventBinding
import com.eltemex.lunarcalendar.event.ActionChooseCallback
import com.eltemex.lunarcalendar.settings.Utils

class ChooseEditEventFragment : DialogFragment(R.layout.fragment_choose_edit_event),
    View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {
    private var mCallback: ActionChooseCallback? = null
    // 1 = only this event, 2 = all events
    private var typeAction = Utils.ALL_EVENT
    private lateinit var binding: FragmentChooseEditEventBinding

    override fun getTheme(): Int = R.style.CustomDialogTheme

    companion object {
        fun newInstance(typeChoose: Int): ChooseEditEventFragment {
            // Stored under "event_id" and read back with getInt in onViewCreated, so both places
            // must use the same key.
            val args = Bundle().apply { putSerializable("event_id", typeChoose) }
            return ChooseEditEventFragment().apply { arguments = args }
        }
    }

    fun setActionChooseCallback(callback: ActionChooseCallback) {
        mCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentChooseEditEventBinding.bind(view)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val typeChoose = arguments?.getInt("event_id")

        // Any value other than Utils.EDIT_EVENT, including null when no arguments were set, gives
        // the delete title. The save label follows the same test.
        binding.tvChooseTitle.text =
            if (typeChoose != Utils.EDIT_EVENT) getString(R.string.choose_event_delete)
            else getString(R.string.choose_event_edit)
        binding.tvSave.text = if (typeChoose != Utils.EDIT_EVENT) getString(R.string.btn_delete)
        else getString(R.string.btn_save)
        binding.tvCancel.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
        // The default button is checked before the listener is attached, so onCheckedChanged does
        // not fire here. typeAction already starts at Utils.ALL_EVENT to match.
        binding.radioGroupChoose.check(R.id.radioAllEvent)
        binding.radioGroupChoose.setOnCheckedChangeListener(this)
        binding.tvCancel.setTextColor(Colorful().accentColor.colorPack.normal().asInt())
        binding.tvSave.setTextColor(Colorful().accentColor.colorPack.normal().asInt())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> dismiss()
            R.id.tvSave -> {
                mCallback?.onActionChooseSuccess(typeAction)
                dismiss()
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Reads the group's currently checked button rather than checkedId; any other id, or a
        // null group, leaves typeAction unchanged.
        when (group?.checkedRadioButtonId) {
            R.id.radioOnlyEvent -> typeAction = Utils.ONLY_THIS_EVENT
            R.id.radioAllEvent -> typeAction = Utils.ALL_EVENT
        }
    }
}
