/*
 * Builds a class-and-section picker from an inflated layout with two dropdowns and keeps the
 * chosen ids in atomics, where -1 means nothing chosen. Picking a class, or auto-selecting the
 * first one in setClasses, sends the id to the view model, clears the section choice, text and
 * list, then calls the class listener. The section dropdown stays empty until setSections supplies
 * a list. Picking a section reports the stored class id with the section id to the section
 * listener. Listeners have to be set before selections happen to be notified, and validate reads
 * the same atomics.
 */
package com.welmeria.sms.core.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.welmeria.domain.entities.SchoolClass
import com.welmeria.domain.entities.Section
import com.welmeria.sms.R
import com.welmeria.sms.core.extension.resetError
import com.welmeria.uikit.adapter.SimpleArrayAdapter
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class ClassSectionViewController(
    context: Context,
    private val viewModel: ClassSectionViewModel
) {

    /**
     * Inflated with a null parent, so the caller attaches it through view() and the layout's root
     * layout_ attributes are not applied.
     */
    private val container: View = LayoutInflater.from(context)
        .inflate(R.layout.selection_class_section, null, false)

    /**
     * -1 is the "none chosen" value that validate checks for; it is also what the nullable getters
     * return, as they never yield null.
     */
    private val _selectedClassId = AtomicLong(-1L)
    private val _selectedSectionId = AtomicLong(-1L)


    private var classesArrayAdapter: SimpleArrayAdapter<SchoolClass> = object : SimpleArrayAdapter<SchoolClass>(context) {
        override fun getTitle(item: SchoolClass?): String {
            return item?.name ?: ""
        }
    }

    private var sectionsArrayAdapter: SimpleArrayAdapter<Section> = object : SimpleArrayAdapter<Section>(context) {
        override fun getTitle(item: Section?): String {
            return item?.section ?: ""
        }
    }

    private val classTIL = container.findViewById<TextInputLayout>(R.id.classTIL)
    private val sectionTIL = container.findViewById<TextInputLayout>(R.id.sectionTIL)
    private val classAutoComplete = container.findViewById<AutoCompleteTextView>(R.id.classAutoComplete)
    private val sectionAutoComplete = container.findViewById<AutoCompleteTextView>(R.id.sectionAutoComplete)

    private var onClassSelected:((Long) -> Unit)? = null
    private var onSectionSelected:((classId:Long, sectionId:Long) -> Unit)? = null

    init {
        classAutoComplete.setAdapter(classesArrayAdapter)
        sectionAutoComplete.setAdapter(sectionsArrayAdapter)

        classAutoComplete.setOnItemClickListener(object: AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A null item or class id at that position leaves the selection unchanged.
                val classId = classesArrayAdapter.getObject(position)?.classId
                classId?.also {item->
                    if(item != _selectedClassId.get()){
                        viewModel.setClassId(item)
                        _selectedClassId.set(item)
                        // Clearing the section stops a section id from the previous class being
                        // paired with the new class, e.g. class 3 / section 8 becomes class 5 /
                        // section -1.
                        _selectedSectionId.set(-1L)
                        sectionAutoComplete.setText("")
                        sectionsArrayAdapter.setData(emptyList())
                        onClassSelected?.invoke(item)

                    }
                }
            }
        })

        sectionAutoComplete.setOnItemClickListener(object: AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                sectionsArrayAdapter.getObject(position)?.sectionId?.also { item->
                    _selectedSectionId.set(item)
                    // The class id comes from the atomic as stored, so it is -1 if sections were
                    // supplied before any class was chosen.
                    onSectionSelected?.invoke(_selectedClassId.get(), item)
                }
            }
        })

    }


    val selectedClassId:Long?
        get() = _selectedClassId.get()

    val selectedSectionId:Long?
        get() = _selectedSectionId.get()

    fun setClasses(
        classes:List<SchoolClass>,
        defaultSelection:Boolean = false
    ){
        classesArrayAdapter.setData(classes)
        // Only the first class is auto-selected, and only with defaultSelection; an empty list
        // changes nothing. As with a picked class, the old section id, text and list are cleared.
        classes.firstOrNull()?.also { item->
            if(defaultSelection){
                viewModel.setClassId(item.classId)
                _selectedClassId.set(item.classId)
                classAutoComplete.setText(item.name)
                _selectedSectionId.set(-1L)
                sectionAutoComplete.setText("")
                sectionsArrayAdapter.setData(emptyList())
                this.onClassSelected?.invoke(item.classId)
            }
        }
    }

    /**
     * With defaultSelection the first section is chosen and reported; without it only the list
     * changes, and a previously stored section id stays even if it is not in the new list. An
     * empty list changes nothing.
     */
    fun setSections(sections: List<Section>, defaultSelection: Boolean = false){
        sectionsArrayAdapter.setData(sections)
        sections.firstOrNull()?.also { item->
            if(defaultSelection){
                _selectedSectionId.set(item.sectionId)
                sectionAutoComplete.setText(item.section)
                onSectionSelected?.invoke(selectedClassId ?: -1L, item.sectionId)
            }
        }
    }

    fun setOnClassChooseListener(listener: (Long)-> Unit){
        onClassSelected = listener
    }

    fun setOnSectionChooseListener(listener: (Long, Long) -> Unit){
        onSectionSelected = listener
    }

    /**
     * Returns (classId, sectionId), e.g. (-1, -1) before any choice.
     */
    fun getSelectedClassSection() = _selectedClassId.get() to _selectedSectionId.get()

    fun view():View = container

    fun validate():Boolean{
        // Old errors are cleared first so a field that is now valid loses its message.
        classTIL.resetError()
        sectionTIL.resetError()
        val isValid = AtomicBoolean(true)
        // Both checks always run, so both fields can show an error at once; with class 7 chosen
        // and no section, only the section error shows and the result is false.
        if(_selectedSectionId.get() == -1L){
            sectionTIL.error = "Section is required"
            isValid.set(false)
        }
        if(_selectedClassId.get() == -1L){
            classTIL.error = "Class is required"
            isValid.set(false)
        }
        return isValid.get()
    }
}
