package com.branelor.gallery

import androidx.appcompat.app.AppCompatActivity

/**
 * The picture gallery; its close button finishes it (ClickDispatcher).
 */
class GalleryActivity : AppCompatActivity()
