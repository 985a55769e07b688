package com.dradatro.android.user2.wrapper

class WebserviceDelegator {

}
