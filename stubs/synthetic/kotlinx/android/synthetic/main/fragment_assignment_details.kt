// Stands in for the Kotlin Android Extensions' generated view properties of the layout
// fragment_assignment_details (the plugin is not part of our Kotlin): one property per view used,
// looked up in the fragment's view.
package kotlinx.android.synthetic.main.fragment_assignment_details

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.welmeria.sms.R

/**
 * Found anew on each access through requireView(); the plugin caches views per fragment.
 */
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.status: TextView get() = requireView().findViewById(R.id.status)
val Fragment.subject: TextView get() = requireView().findViewById(R.id.subject)
val Fragment.classSection: TextView get() = requireView().findViewById(R.id.classSection)
val Fragment.deadline: TextView get() = requireView().findViewById(R.id.deadline)
val Fragment.title: TextView get() = requireView().findViewById(R.id.title)
val Fragment.description: TextView get() = requireView().findViewById(R.id.description)
val Fragment.assignmentContentRecyclerView: RecyclerView get() = requireView().findViewById(R.id.assignmentContentRecyclerView)
val Fragment.contentEmptyMessage: View get() = requireView().findViewById(R.id.contentEmptyMessage)
val Fragment.swipeToRefresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeToRefresh)
