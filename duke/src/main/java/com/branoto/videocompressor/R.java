package com.branoto.videocompressor;

public final class R {

   public static final class dimen {
      public static final int activity_horizontal_margin = 2131363169;
      public static final int activity_vertical_margin = 2131363311;
   }

   public static final class string {
      public static final int app_name = 2131296362;
      public static final int compress_video = 2131296428;
      public static final int please_notice = 2131296585;
      public static final int select_file = 2131296651;
   }

   public static final class style {
      public static final int AppBaseTheme = 2131427340;
      public static final int AppTheme = 2131427500;
   }
}
