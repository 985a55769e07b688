package kotlinx.android.synthetic.main.activity_week_celebration

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R

// Accessors of the views of layout activity_week_celebration, as the Kotlin Android Extensions
// plugin exposed them on an Activity: each is looked up by its id on every access.

val Activity.recyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerView)!!

val Activity.listTitle: TextView
    get() = findViewById<TextView>(R.id.listTitle)!!

val Activity.buttonContinue: Button
    get() = findViewById<Button>(R.id.buttonContinue)!!

val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)!!
