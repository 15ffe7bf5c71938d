package com.welreno.consultant.contract

/**
 * A screen that loads the pictures of the expert list's rows (through ExpertSearchView's
 * loadImage members).
 */
interface ImageLoadView
