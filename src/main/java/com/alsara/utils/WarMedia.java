package com.alsara.utils;

import com.nvidia.devtech.NvEventQueueActivity;

/** The game activity's base between GTASA and the engine bridge. */
public class WarMedia extends NvEventQueueActivity {
}
