package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int fastScrollEnabled = 0x7f04011c,
                fastScrollHorizontalThumbDrawable = 0x7f04011d,
                fastScrollHorizontalTrackDrawable = 0x7f04011e,
                fastScrollVerticalThumbDrawable = 0x7f04011f,
                fastScrollVerticalTrackDrawable = 0x7f040120,
                layoutManager = 0x7f040185,
                recyclerViewStyle = 0x7f04028d,
                reverseLayout = 0x7f040295,
                spanCount = 0x7f0402c0,
                stackFromEnd = 0x7f0402cc;

        private attr() {}
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 0x7f070086,
                fastscroll_margin = 0x7f070087,
                fastscroll_minimum_range = 0x7f070088,
                item_touch_helper_max_drag_scroll_per_frame = 0x7f070090,
                item_touch_helper_swipe_escape_max_velocity = 0x7f070091,
                item_touch_helper_swipe_escape_velocity = 0x7f070092;

        private dimen() {}
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f09012a;

        private id() {}
    }

    public static final class styleable {
        public static final int[] RecyclerView = { 0x010100c4, 0x010100eb, 0x010100f1, 0x7f04011c, 0x7f04011d,
                0x7f04011e, 0x7f04011f, 0x7f040120, 0x7f040185, 0x7f040295, 0x7f0402c0, 0x7f0402cc };
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;

        private styleable() {}
    }
}
