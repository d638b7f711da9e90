package kotlinx.android.synthetic.main.search_order_fragment

import androidx.fragment.app.Fragment
import com.telrirex.app.views.LoadingView
import com.telrirex.app.views.SearchHistoryView
import com.telrirex.app.widgets.MyListView
import com.telrirex.survey.R

/*
 * The view accessors the Kotlin Android Extensions plugin generates for R.layout.search_order_fragment
 * (SearchFragment uses them): each looks its view up in the fragment's view.
 */
val Fragment.listView: MyListView
    get() = requireView().findViewById(R.id.listView)

val Fragment.loadingView: LoadingView
    get() = requireView().findViewById(R.id.loadingView)

val Fragment.historyView: SearchHistoryView
    get() = requireView().findViewById(R.id.historyView)
