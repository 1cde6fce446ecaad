package me.mitador.circularslider;

public final class R {

	public static final class attr {

		public static final int angle = 2130772166;

		public static final int border_color = 2130772168;

		public static final int border_thickness = 2130772167;

		public static final int start_angle = 2130772165;

		public static final int thumb_color = 2130772171;

		public static final int thumb_image = 2130772170;

		public static final int thumb_size = 2130772169;
	}

	public static final class id {

		public static final int circular = 2131624139;
	}

	public static final class layout {

		public static final int demo_slider = 2130968608;
	}

	public static final class string {

		public static final int app_name = 2131230824;
	}

	public static final class styleable {

		public static final int[] CircularSlider = new int[] { 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171 };

		public static final int CircularSlider_angle = 1;

		public static final int CircularSlider_border_color = 3;

		public static final int CircularSlider_border_thickness = 2;

		public static final int CircularSlider_start_angle = 0;

		public static final int CircularSlider_thumb_color = 6;

		public static final int CircularSlider_thumb_image = 5;

		public static final int CircularSlider_thumb_size = 4;
	}
}
