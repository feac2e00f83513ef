/*
 * Runs a form through which a user whose role is "teacher" creates a virtual class. A subject
 * dropdown and a class/section picker are filled from SubjectViewModel and ClassSectionViewModel,
 * and the current subject choice is kept in selectedSubjectId. On submit, createVirtualClass reads
 * the form, validates it and passes VirtualClassCreateParams to VirtualClassViewModel, whose
 * observed state drives progress, success and error dialogs. Every other role gets the error view
 * and an early return, so no observers or form listeners are attached. The order inside
 * onViewCreated matters: the adapter and view models are set up before the role check, and the
 * controller exists before any observer that calls it.
 */
package com.welmeria.sms.features.menus.screens.virtualclass

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welmeria.data.common.TokenStore
import com.welmeria.domain.entities.SchoolClass
import com.welmeria.domain.entities.Section
import com.welmeria.domain.entities.Subject
import com.welmeria.domain.entities.params.VirtualClassCreateParams
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.Resource
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.resetError
import com.welmeria.sms.core.extension.validationError
import com.welmeria.sms.core.extension.value
import com.welmeria.sms.core.extension.visible
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.core.ui.viewmodel.SubjectViewModel
import com.welmeria.sms.core.ui.views.ClassSectionViewController
import com.welmeria.sms.core.ui.views.ClassSectionViewModel
import com.welmeria.uikit.adapter.SimpleArrayAdapter
import com.welmeria.uikit.dialog.AnimatedDialog
import com.welmeria.uikit.views.ErrorView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject

class VirtualClassCreateFragment :
    BaseFragment(R.layout.fragment_virtual_class_create),
    Injectable {
    // holds the selected subject id, -1 while none is selected
    private val selectedSubjectId = AtomicLong(-1L)

    /**
     * Each of these is assigned in onViewCreated. classSectionViewController, just below, is
     * assigned only on the teacher path, so nothing may touch it once the role check has returned.
     */
    private lateinit var classSectionViewModel: ClassSectionViewModel
    private lateinit var subjectViewModel: SubjectViewModel
    private lateinit var subjectsArrayAdapter: SimpleArrayAdapter<Subject>
    private lateinit var virtualClassViewModel: VirtualClassViewModel

    // view controller
    private lateinit var classSectionViewController: ClassSectionViewController

    /**
     * Holds the most recent dialog. Success and error handling pass it to showSuccessDialog or
     * showErrorDialog, and every state replaces it with the dialog that was shown.
     */
    var dialog: AnimatedDialog? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var tokenStore: TokenStore

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        (lifecycleActivity as AppCompatActivity).setSupportActionBar(
            requireView().findViewById(R.id.toolbar),
        )
        (lifecycleActivity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(
            true,
        )

        // Shows each Subject by its subject text, and an empty string when the item is null.
        subjectsArrayAdapter =
            object : SimpleArrayAdapter<Subject>(requireContext()) {
                override fun getTitle(item: Subject?): String {
                    return item?.subject ?: ""
                }
            }

        requireView().findViewById<AutoCompleteTextView>(R.id.subjectAutoComplete)
            .setAdapter(
                subjectsArrayAdapter,
            )
        // Records the subject tapped at the given adapter position. If the subject or its id is
        // null, the earlier value is kept. Editing the field's text does not reset it back to -1.
        requireView().findViewById<AutoCompleteTextView>(R.id.subjectAutoComplete)
            .onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    val subject =
                        subjectsArrayAdapter.getObject(position)
                    val subjectId = subject?.id
                    if (subjectId != null) {
                        selectedSubjectId.set(subjectId)
                    }
                }
            }

        // ViewModelProvider scoped to this fragment returns the same instances for as long as the
        // fragment's ViewModelStore lives, so the observers below see state kept from earlier
        // views.
        virtualClassViewModel =
            ViewModelProvider(
                this,
                viewModelFactory,
            ).get(VirtualClassViewModel::class.java)
        classSectionViewModel =
            ViewModelProvider(
                this,
                viewModelFactory,
            ).get(ClassSectionViewModel::class.java)
        subjectViewModel =
            ViewModelProvider(
                this,
                viewModelFactory,
            ).get(SubjectViewModel::class.java)

        // Any role but "teacher" only gets the error view with a back action. The return happens
        // before the controller is created and before any observer, refresh or submit listener is
        // attached.
        if (tokenStore.role() != "teacher") {
            requireView().findViewById<ErrorView>(R.id.errorView).changeType(2)
            requireView().findViewById<ErrorView>(R.id.errorView).setErrorDescription(
                "You have no permission to view this content",
            )
            requireView().findViewById<ErrorView>(R.id.errorView).setButtonText(
                "Go Back",
            )
            requireView().findViewById<ErrorView>(R.id.errorView).setOnRetryListener {
                parentFragmentManager.popBackStack()
            }
            return
        }

        // class section view controller
        classSectionViewController = ClassSectionViewController(requireContext(), classSectionViewModel)
        // Puts the controller's own view into the form, so the class and section choices live
        // inside that controller.
        requireView().findViewById<FrameLayout>(R.id.classSectionContainer)
            .addView(classSectionViewController.view())

        // setup class section view controller
        classSectionViewModel.classes().observe(
            viewLifecycleOwner,
            object : Observer<Resource<List<SchoolClass>>> {
                // Only one branch runs per emission. Loading hides the form behind the error view.
                // An error shows the message and stops the refresh spinner. Success shows the form
                // and hands the classes to the controller, using an empty list when the data is
                // absent.
                override fun onChanged(classListResource: Resource<List<SchoolClass>>) {
                    if (classListResource.isLoading()) {
                        requireView().findViewById<ErrorView>(R.id.errorView).visible()
                        requireView().findViewById<FrameLayout>(R.id.formContainer).gone()
                        requireView().findViewById<ErrorView>(R.id.errorView).changeType(3)
                    } else if (classListResource.hasError()) {
                        requireView().findViewById<ErrorView>(R.id.errorView).visible()
                        requireView().findViewById<FrameLayout>(R.id.formContainer).gone()
                        requireView().findViewById<ErrorView>(R.id.errorView).changeType(2)
                        requireView().findViewById<ErrorView>(R.id.errorView)
                            .setErrorDescription(
                                classListResource.message,
                            )
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
                            .setRefreshing(
                                false,
                            )
                    } else if (classListResource.isSuccessful()) {
                        requireView().findViewById<ErrorView>(R.id.errorView).gone()
                        requireView().findViewById<FrameLayout>(R.id.formContainer).visible()
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
                            .setRefreshing(
                                false,
                            )
                        classSectionViewController.setClasses(
                            classListResource.data.orElse(emptyList()),
                        )
                    }
                }
            },
        )
        classSectionViewModel.sections()
            .observe(
                viewLifecycleOwner,
                object : Observer<Resource<List<Section>>> {
                    // Only successful emissions update the sections, so loading or error states
                    // leave the sections already shown in place.
                    override fun onChanged(sectionListResource: Resource<List<Section>>) {
                        if (sectionListResource.isSuccessful()) {
                            classSectionViewController.setSections(
                                sectionListResource.data.orElse(
                                    emptyList(),
                                ),
                            )
                        }
                    }
                },
            )

        // subject
        subjectViewModel.subjects().observe(
            viewLifecycleOwner,
            object : Observer<Resource<List<Subject>>> {
                // A successful load replaces the whole adapter list and stops the spinner. A
                // failed subjects load leaves the spinner for the classes observer to stop.
                override fun onChanged(listResource: Resource<List<Subject>>) {
                    if (listResource.isSuccessful()) {
                        subjectsArrayAdapter.setData(
                            listResource.data.orElse(emptyList()),
                        )
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
                            .setRefreshing(
                                false,
                            )
                    }
                }
            },
        )

        // observe create online class status
        virtualClassViewModel.createVirtualClassState().observe(
            viewLifecycleOwner,
            object : Observer<Resource<String>> {
                // Success falls back to a fixed message when the data is null. The OK action
                // dismisses the dialog and then pops this fragment off the back stack.
                override fun onChanged(resource: Resource<String>) {
                    if (resource.isSuccessful()) {
                        val message: String =
                            resource.data.orElse(null) ?: "Virtual Class create successfully"

                        dialog = showSuccessDialog(
                            "Virtual Class",
                            message,
                            getString(R.string.dialog_ok),
                            dialog,
                        ) { successDialog ->
                            successDialog.dismissWithAnimation()
                            parentFragmentManager.popBackStack()
                        }
                    } else if (resource.hasError()) {
                        // Uses the server message when it is present, otherwise a fixed text. The
                        // form stays open, so the user can submit again.
                        dialog = showErrorDialog(
                            getString(R.string.error_dialog_title),
                            resource.message ?: "Could not create online class",
                            getString(R.string.dialog_ok),
                            dialog,
                        )
                    } else if (resource.isLoading()) {
                        // The current dialog is not passed here. The progress dialog simply
                        // becomes the new dialog reference.
                        dialog = showProgressDialog("Creating Virtual Class...")
                    }
                }
            },
        )

        // Subjects are fetched again only while the adapter is empty. Classes are always fetched
        // again, and they control whether the form or the error view is shown.
        requireView().findViewById<ErrorView>(R.id.errorView)
            .setOnRetryListener {
                if (subjectsArrayAdapter.count <= 0) {
                    subjectViewModel.fetchSubjects()
                }
                classSectionViewModel.getClasses()
            }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
            .setOnRefreshListener(
                object : SwipeRefreshLayout.OnRefreshListener {
                    // Refreshing fetches both lists without any condition, unlike the retry action
                    // above.
                    override fun onRefresh() {
                        classSectionViewModel.getClasses()
                        subjectViewModel.fetchSubjects()
                    }
                },
            )

        requireView().findViewById<MaterialButton>(R.id.createVirtualClassBtn)
            .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        createVirtualClass()
                    }
                },
            )
    }

    /**
     * Reads every input at the moment of the click. The selected pair's two values are passed in
     * order after the subject id. The description is sent even when it is empty, because validate
     * never checks it.
     */
    private fun createVirtualClass() {
        val classSection: Pair<Long, Long> =
            classSectionViewController.getSelectedClassSection()
        // -1 here means no subject was picked.
        val subjectId: Long = selectedSubjectId.get()
        val title: String = requireView().findViewById<TextInputEditText>(R.id.edtTitle).value()
        val description: String = requireView().findViewById<TextInputEditText>(R.id.edtDescription).value()
        val link: String = requireView().findViewById<TextInputEditText>(R.id.edtLink).value()
        // When validation fails, nothing is sent and the field errors stay on screen.
        if (!validate(subjectId, title, link)) {
            return
        }
        val createParams =
            VirtualClassCreateParams(title, description, link, subjectId, classSection.first, classSection.second)
        virtualClassViewModel.createVirtualClass(createParams)
    }

    /**
     * First clears the errors on all four layouts so that messages from an earlier attempt
     * disappear. Every check then runs without stopping early, so every failing field is marked in
     * the same pass.
     */
    private fun validate(
        subjectId: Long,
        title: String?,
        link: String?,
    ): Boolean {
        requireView().findViewById<TextInputLayout>(R.id.linkTIL).resetError()
        requireView().findViewById<TextInputLayout>(R.id.descriptionTIL).resetError()
        requireView().findViewById<TextInputLayout>(R.id.titleTIL).resetError()
        requireView().findViewById<TextInputLayout>(R.id.subjectTIL).resetError()

        // A single flag is shared by all checks. The controller check sets it directly, and each
        // failing field passes it to validationError. Whatever it holds at the end is returned.
        val valid: AtomicBoolean = AtomicBoolean(true)

        if (!classSectionViewController.validate()) {
            valid.set(false)
        }
        // Only null or empty text fails here. Text made only of spaces passes.
        if (link.isNullOrEmpty()) {
            requireView().findViewById<TextInputLayout>(R.id.linkTIL).validationError(
                "Class Link is required",
                valid,
            )
        }
        if (title.isNullOrEmpty()) {
            requireView().findViewById<TextInputLayout>(R.id.titleTIL).validationError(
                "Title is required",
                valid,
            )
        }
        // -1 means no subject has been chosen since the fragment was created. For example,
        // submitting right after opening the screen marks the subject field.
        if (subjectId == -1L) {
            requireView().findViewById<TextInputLayout>(R.id.subjectTIL).validationError(
                "Subject is required",
                valid,
            )
        }

        return valid.get()
    }
}
