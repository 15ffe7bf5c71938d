package com.talletra.ydl_flutter_base.base

import android.support.v4.app.Fragment

/**
 * A fragment that hosts one Flutter page; subclasses make the Flutter view in onCreateView.
 */
abstract class FlutterFragment : Fragment()
