/*
 * Shows a form for scheduling an online class and submits it through a view model, open only to
 * users whose stored role is "teacher". onViewCreated sets up the subject list, the date and time
 * pickers and the view models, then stops early for any other role. For a teacher it adds the
 * class and section picker and watches the class, section, subject and create-result streams.
 * Those streams switch between a status view, the form and dialogs. Pressing the create button
 * reads every field, checks it in validate and only then sends an OnlineClassCreateParams to
 * OnlineClassViewModel.createOnlineClass.
 */
package com.welmeria.sms.features.menus.screens.onlineclass

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.welmeria.data.common.TokenStore
import com.welmeria.domain.entities.Subject
import com.welmeria.domain.entities.params.OnlineClassCreateParams
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.padStart
import com.welmeria.sms.core.extension.resetError
import com.welmeria.sms.core.extension.validationError
import com.welmeria.sms.core.extension.value
import com.welmeria.sms.core.extension.visible
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.core.ui.viewmodel.SubjectViewModel
import com.welmeria.sms.core.ui.views.ClassSectionViewController
import com.welmeria.sms.core.ui.views.ClassSectionViewModel
import com.welmeria.uikit.adapter.SimpleArrayAdapter
import com.welmeria.uikit.calendar.core.ADCalendar
import com.welmeria.uikit.calendar.core.BaseCalendar
import com.welmeria.uikit.dialog.AnimatedDialog
import com.welmeria.uikit.views.ErrorView
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject

/**
 * Gets its ViewModelFactory and TokenStore by injection, so both must be set before onViewCreated
 * runs.
 */
class OnlineClassCreateFragment : BaseFragment(R.layout.fragment_online_class_create), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var tokenStore: TokenStore

    private lateinit var classSectionViewModel: ClassSectionViewModel
    private lateinit var subjectViewModel: SubjectViewModel

    private lateinit var onlineClassViewModel: OnlineClassViewModel

    /**
     * Holds the dialog now on screen; each dialog helper call gets the previous one and the result
     * replaces it.
     */
    var dialog: AnimatedDialog? = null

    private lateinit var classSectionViewController: ClassSectionViewController

    /**
     * Set only by the date picker listener; it stays null until a date is picked on this view.
     */
    private var selectedNepaliCalendar: BaseCalendar? = null

    // -1 means no subject has been picked yet
    private val selectedSubjectId = AtomicLong(-1L)

    /**
     * The order matters: the picker and adapter setup, and the three view models, exist before the
     * role check, but the observers, retry, refresh and create listeners are only wired for
     * teachers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))

        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Shows each Subject by its subject text, or an empty string when the item is null.
        val subjectsArrayAdapter = object : SimpleArrayAdapter<Subject>(requireContext()) {
            override fun getTitle(item: Subject?): String {
                return item?.subject.orEmpty()
            }
        }

        requireView().findViewById<AutoCompleteTextView>(R.id.subjectAutoComplete).setAdapter(subjectsArrayAdapter)

        // Only a tapped suggestion with a non-null id changes selectedSubjectId, and nothing here
        // sets it back, so typing different text afterwards keeps the last tapped id.
        requireView().findViewById<AutoCompleteTextView>(R.id.subjectAutoComplete).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val subject = subjectsArrayAdapter.getObject(position)

                subject?.id?.let {
                    selectedSubjectId.set(it)
                }
            }
        }

        // Taken once, so both dialogs open at the date and time of view creation.
        val calendar = Calendar.getInstance()

        // DatePicker months are zero-based, so monthOfYear 2 is stored and shown as month 3; the
        // same date also becomes the BS calendar value used on submit.
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                selectedNepaliCalendar = BaseCalendar.from(ADCalendar(year, monthOfYear + 1, dayOfMonth), 1)

                requireView().findViewById<TextInputEditText>(R.id.edtDate).setText(resources.getString(R.string.date_format,
                    year.toString(), (monthOfYear + 1).padStart(2), dayOfMonth.padStart(2)))
            }

        val datePickerDialog = DatePickerDialog(requireContext(), dateSetListener,
            // set DatePickerDialog to point to today's date when it loads up
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH))

        // onTimeSet gives the hour in 0–23 even though the dialog uses a 12-hour display, so
        // picking 2:30 PM writes hour 14 and minute 30.
        val timeSetListener = object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(timePicker: TimePicker?, hr: Int, min: Int) {
                requireView().findViewById<TextInputEditText>(R.id.edtTime).setText(resources.getString(R.string.time_format, hr.padStart(2), min.padStart(2)))
            }
        }

        val mTimePicker = TimePickerDialog(requireContext(), timeSetListener,
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false)


        requireView().findViewById<TextInputEditText>(R.id.edtDate).setOnClickListener { datePickerDialog.show() }

        requireView().findViewById<TextInputEditText>(R.id.edtTime).setOnClickListener { mTimePicker.show() }

        // All three view models use this fragment as their store, so they belong to this screen
        // rather than the activity.
        onlineClassViewModel = ViewModelProvider(this, viewModelFactory)[OnlineClassViewModel::class.java]
        classSectionViewModel = ViewModelProvider(this, viewModelFactory)[ClassSectionViewModel::class.java]
        subjectViewModel = ViewModelProvider(this, viewModelFactory)[SubjectViewModel::class.java]


        // Any role other than "teacher" gets the error view in type 2 with a Go Back button, and
        // the method returns before any data is observed or the create button is wired.
        if (tokenStore.role() != "teacher") {
            requireView().findViewById<ErrorView>(R.id.errorView)
                .changeType(2)
            requireView().findViewById<ErrorView>(R.id.errorView)
                .setErrorDescription("You have no permission to view this content")
            requireView().findViewById<ErrorView>(R.id.errorView)
                .setButtonText("Go Back")
            requireView().findViewById<ErrorView>(R.id.errorView)
                .setOnRetryListener {
                    parentFragmentManager.popBackStack()
                }
            return
        }


        classSectionViewController = ClassSectionViewController(requireContext(), classSectionViewModel)

        requireView().findViewById<FrameLayout>(R.id.classSectionContainer).addView(classSectionViewController.view())

        // Loading and error both hide the form behind the error view; only success shows the form
        // and gives the class list, or an empty one, to the controller.
        classSectionViewModel.classes().observe(
            viewLifecycleOwner
        ) { listResource ->
            if (listResource.isLoading()) {
                requireView().findViewById<ErrorView>(R.id.errorView).visible()
                requireView().findViewById<FrameLayout>(R.id.formContainer).gone()
                requireView().findViewById<ErrorView>(R.id.errorView)
                    .changeType(3)
            } else if (listResource.hasError()) {
                requireView().findViewById<ErrorView>(R.id.errorView).visible()
                requireView().findViewById<FrameLayout>(R.id.formContainer).gone()

                requireView().findViewById<ErrorView>(R.id.errorView)
                    .changeType(2)
                requireView().findViewById<ErrorView>(R.id.errorView).setErrorDescription(listResource.message)
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
            } else if (listResource.isSuccessful()) {
                requireView().findViewById<ErrorView>(R.id.errorView).gone()
                requireView().findViewById<FrameLayout>(R.id.formContainer).visible()
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
                classSectionViewController.setClasses(listResource.data.orElse(emptyList()))
            }
        }


        // Loading and error states of sections are ignored; only a successful list reaches the
        // controller.
        classSectionViewModel.sections().observe(
            viewLifecycleOwner
        ) { listResource ->
            if (listResource.isSuccessful()) {
                classSectionViewController.setSections(listResource.data.orElse(emptyList()))
            }
        }

        // Only success fills the subject adapter and ends a pull-to-refresh; a failed subject load
        // leaves the adapter as it was.
        subjectViewModel.subjects().observe(
            viewLifecycleOwner
        ) { listResource ->
            if (listResource.isSuccessful()) {
                subjectsArrayAdapter.setData(listResource.data.orElse(emptyList()))
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
            }
        }

        // Success shows the server message, or a default text, and its OK button dismisses the
        // dialog and leaves the screen by popping the back stack; errors show an error dialog and
        // loading shows a progress dialog.
        onlineClassViewModel.createOnlineClassState().observe(
            viewLifecycleOwner
        ) { stringResource ->
            if (stringResource.isSuccessful()) {
                dialog = showSuccessDialog("Create Online Class", stringResource.data.orElse(null) ?: "Online Class create successfully", getString(R.string.dialog_ok), dialog, object : AnimatedDialog.OnSweetClickListener {
                    override fun onClick(dialog: AnimatedDialog) {
                        dialog.dismissWithAnimation()
                        parentFragmentManager.popBackStack()
                    }
                })
            } else if (stringResource.hasError()) {
                dialog = showErrorDialog(
                    getString(R.string.error_dialog_title),
                    stringResource.message ?: "Could not create online class", getString(R.string.dialog_ok), dialog
                )
            } else if (stringResource.isLoading()) {
                dialog = showProgressDialog("Creating Online Class...")
            }
        }

        // On retry, subjects are fetched again only while the adapter is empty, but classes are
        // always requested.
        requireView().findViewById<ErrorView>(R.id.errorView).setOnRetryListener {
            if (subjectsArrayAdapter.count <= 0) {
                subjectViewModel.fetchSubjects()
            }
            classSectionViewModel.getClasses()
        }


        // Pull-to-refresh fetches both lists every time; the spinner stops when class loading ends
        // or subjects arrive.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener {
            classSectionViewModel.getClasses()
            subjectViewModel.fetchSubjects()
        }

        requireView().findViewById<MaterialButton>(R.id.createOnlineClassBtn).setOnClickListener {
            createOnlineClass()
        }
    }


    /**
     * Reads every field and submits only when validate passes. The BS date is built from the
     * picker's last selection; once the screen is recreated, only the AD date text the picker wrote
     * is restored, and the BS date is built from that.
     */
    private fun createOnlineClass() {
        // The controller supplies the class and section ids as a pair; its own validate check is
        // run later in validate.
        val (classId, sectionId) = classSectionViewController.getSelectedClassSection()
        val subjectId = selectedSubjectId.get()
        val title = requireView().findViewById<TextInputEditText>(R.id.edtTitle).value()
        val description = requireView().findViewById<TextInputEditText>(R.id.edtDescription).value()
        val classLink = requireView().findViewById<TextInputEditText>(R.id.edtLink).value()
        val date = requireView().findViewById<TextInputEditText>(R.id.edtDate).value()
        val time = requireView().findViewById<TextInputEditText>(R.id.edtTime).value()

        val isValidated = validate(subjectId, title, classLink, date, time)
        if (!isValidated) {
            return
        }
        // date!! relies on validate having rejected an empty date. The fallback needs the date
        // text to split on "-" into three integers in year, month, day order, which the picker's
        // format must give, or toInt or the indexing throws.
        val nepaliCalendar = selectedNepaliCalendar ?: date!!.split("-").map(String::toInt).let { BaseCalendar.from(ADCalendar(it[0], it[1], it[2]), 1) }

        val onlineClassCreateParams = OnlineClassCreateParams(
            title = title,
            description = description,
            meetingLink = classLink,
            subjectId = subjectId,
            classId = classId,
            sectionId = sectionId,
            classDateEnglish = date,
            classDateNepali = "${nepaliCalendar.year}-${nepaliCalendar.month.padStart(2)}-${nepaliCalendar.day.padStart(2)}",
            classTime = time
        )
        onlineClassViewModel.createOnlineClass(onlineClassCreateParams)
    }

    /**
     * Every check runs even after one fails, so all invalid fields show their message at the same
     * time. Description has its error reset but no check, so it may be empty.
     */
    private fun validate(subjectId: Long, title: String?, classLink: String?, date: String?, time: String?): Boolean {
        // Old errors are cleared first so fields fixed since the last attempt no longer show a
        // message.
        resetError(requireView().findViewById(R.id.subjectTIL))
        resetError(requireView().findViewById(R.id.timeTIL))
        resetError(requireView().findViewById(R.id.dateTIL))
        resetError(requireView().findViewById(R.id.linkTIL))
        resetError(requireView().findViewById(R.id.descriptionTIL))
        resetError(requireView().findViewById(R.id.titleTIL))

        // A mutable holder is used so the same flag can be passed into each validationError call
        // and also set directly for the class and section check.
        val isValidated = AtomicBoolean(true)

        // The controller's own validate marks the class and section result, and a failure only
        // clears the flag here without touching any text field.
        val isNotValidSelectedClass = !classSectionViewController.validate()
        if (isNotValidSelectedClass) {
            isValidated.set(false)
        }

        if (time.isNullOrEmpty()) {
            validationError(requireView().findViewById(R.id.timeTIL), "Time is required", isValidated)
        }

        if (date.isNullOrEmpty()) {
            validationError(requireView().findViewById(R.id.dateTIL), "Date is required", isValidated)
        }

        if (classLink.isNullOrEmpty()) {
            validationError(requireView().findViewById(R.id.linkTIL), "Class Link is required", isValidated)
        }

        if (title.isNullOrEmpty()) {
            validationError(requireView().findViewById(R.id.titleTIL), "Title is required", isValidated)
        }

        // Compares against the -1 start value, so a subject counts as chosen only after a
        // suggestion with an id has been tapped.
        if (subjectId == -1L) {
            validationError(requireView().findViewById(R.id.subjectTIL), "Subject is required", isValidated)
        }


        return isValidated.get()
    }
}
