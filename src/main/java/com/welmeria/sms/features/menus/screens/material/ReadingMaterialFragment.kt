/*
 * Shows the reading materials from ReadingMaterialViewModel and switches between the list and an
 * ErrorView according to the resource's state. The view model starts loading in its own init, so
 * this fragment only observes the result and offers a retry. A tap replaces the content root with
 * a details fragment and pushes the change on the back stack, so back returns to the list.
 */
package com.welmeria.sms.features.menus.screens.material

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmeria.domain.entities.ReadingMaterial
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.getSupportActionBar
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.setSupportActionBar
import com.welmeria.sms.core.extension.visible
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.features.menus.screens.material.deails.ReadingMaterialDetailsFragment
import com.welmeria.uikit.views.ErrorView
import javax.inject.Inject

class ReadingMaterialFragment : BaseFragment(R.layout.fragment_reading_material), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Installs the fragment's toolbar as the action bar and shows the up arrow, which
        // ReadingMaterialActivity handles as a back press.
        setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        val viewModel = ViewModelProvider(this, viewModelFactory)[ReadingMaterialViewModel::class.java]
        val errorView = view.findViewById<ErrorView>(R.id.errorView)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

        val adapter = object : BaseQuickAdapter<ReadingMaterial, BaseViewHolder>(R.layout.item_two_line) {
            override fun convert(holder: BaseViewHolder, item: ReadingMaterial) {
                holder.setText(R.id.title, item.title).setText(R.id.description, item.subjectName)
            }
        }
        // Uses position to index adapter.data at tap time and passes that item as a serializable
        // argument under "readingMaterial". The transaction replaces android.R.id.content, which
        // is the same container the activity added this fragment to.
        adapter.setOnItemClickListener { _, _, position ->
            parentFragmentManager.beginTransaction()
                .replace(android.R.id.content, ReadingMaterialDetailsFragment().apply {
                    arguments = Bundle().apply { putSerializable("readingMaterial", adapter.data[position]) }
                })
                .addToBackStack(null)
                .commit()
        }
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        errorView.setOnRetryListener { viewModel.requestMaterials() }
        // When the view is rebuilt after back, LiveData gives the new observer its last value, so
        // the list refills without a new request.
        viewModel.materials().observe(viewLifecycleOwner) { resource ->
            if (resource.isSuccessful) {
                // A success hides the error view and replaces the rows with a mutable copy of the
                // list.
                errorView.gone()
                recyclerView.visible()
                adapter.setNewInstance(resource.data.get().toMutableList())
            } else {
                recyclerView.gone()
                errorView.visible()
                // Loading, empty and every other non-success state each pick their own ErrorView
                // type. An error is neither loading nor empty, so it falls to the last choice.
                errorView.changeType(if (resource.isLoading) 3 else if (resource.isEmpty) 1 else 2)
                errorView.setErrorDescription(resource.message)
            }
        }
    }
}
