/*
 * Assembles a screen in a vertical root. The builder steps create a header, a footer and content
 * children as they are called. build stacks header, content and footer in that order and leaves
 * out any part never created. withHeader or withFrame must run before withRemote and withTitle,
 * which add to the header they create. Click listeners hold no session: they look up the client
 * context's session when the click happens and pass the event to its onEvent.
 */
package com.solsalor.client.sunshine.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.event.ActivityEvent;
import com.solsalor.client.sunshine.panel.menu.MenuAction;
import com.solsalor.client.sunshine.ui.list.ItemDisplay;
import com.solsalor.client.sunshine.ui.list.ItemListEntry;
import com.solsalor.client.sunshine.ui.menu.MenuItem;
import com.solsalor.client.sunshine.view.ViewSizes;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.plugin.clientshared.ColorKeys;
import com.solsalor.plugin.clientshared.ImageKeys;
import com.solsalor.shared.sunshine.core.Identifiable;
import com.solsalor.shared.sunshine.ui.Image;
import com.solsalor.shared.sunshine.ui.Skin;

import java.io.ByteArrayInputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Builds a screen from a skin: a header (title, branding, menu or close button), a content part
 * that stacks messages, lists and views, and a footer with the exit button. Controls report to
 * the session of the client context: OK as the dialog's OK event, exit as EXIT, close as BACK.
 */
public class ScreenBuilder {

    private final Activity activity;
    private final Skin skin;
    private final ClientEnvironment environment;
    private final LinearLayout root;
    /**
     * Null until withHeader or withFrame runs; build skips the header while it is null.
     */
    private LinearLayout header;
    /**
     * Created together with header, so withTitle needs withHeader or withFrame to have run first.
     */
    private TextView title;
    /**
     * Null unless withFooter runs.
     */
    private LinearLayout footer;
    /**
     * Always present; everything added between header and footer goes in here, top to bottom in
     * call order.
     */
    private final LinearLayout content;

    private ScreenBuilder(Activity activity, Skin skin, ClientEnvironment environment) {
        this.activity = activity;
        this.skin = skin;
        this.environment = environment;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // Side padding comes from the environment's BODY_PADDING_PERCENT, and top and bottom
        // padding from toVerticalPixels(2).
        int side = environment.toPixels(ClientEnvironment.BODY_PADDING_PERCENT);
        content.setPadding(side, environment.toVerticalPixels(2), side, environment.toVerticalPixels(2));
    }

    public static ScreenBuilder create(Activity activity, Skin skin, ClientEnvironment environment) {
        return new ScreenBuilder(activity, skin, environment);
    }

    /**
     * Same as create; both return a new builder.
     */
    public static ScreenBuilder builder(Activity activity, Skin skin, ClientEnvironment environment) {
        return new ScreenBuilder(activity, skin, environment);
    }

    /**
     * The args array is passed on to onEvent as given; a call with no arguments passes an empty
     * array.
     */
    private static void fire(Identifiable event, Object... args) {
        DefaultClientContext.getInstance().getSunshineSession().onEvent(event, args);
    }

    /**
     * Makes a 40 dp square button with a transparent background. When the skin has no such image,
     * the button still takes the space and receives clicks but shows nothing.
     */
    private ImageButton iconButton(String imageKey, String description, View.OnClickListener listener) {
        ImageButton button = new ImageButton(activity);
        Image icon = skin.getImage(imageKey);
        if (icon != Image.EMPTY) {
            // The skin's image bytes are decoded into a bitmap drawable through the activity's
            // resources.
            button.setImageDrawable(new BitmapDrawable(activity.getResources(), new ByteArrayInputStream(icon.getBytes())));
        }
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setPadding(0, 0, 0, 0);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setContentDescription(description);
        button.setOnClickListener(listener);
        int size = environment.dpToPx(40.0F);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return button;
    }

    private Button textButton(String text, String backgroundKey, String textKey, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setBackgroundColor(skin.getColor(backgroundKey));
        button.setTextColor(skin.getColor(textKey));
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Fills the screen with the body colour.
     */
    public ScreenBuilder withBackground() {
        root.setBackgroundColor(skin.getColor(ColorKeys.BODY_BACKGROUND));
        return this;
    }

    /**
     * Adds the header bar with the branding logo, if the skin has one.
     */
    public ScreenBuilder withHeader() {
        // Each call makes a new header and title; any header made earlier is no longer used by
        // build.
        header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(skin.getColor(ColorKeys.HEADER_BACKGROUND));
        header.setMinimumHeight(environment.dpToPx(48.0F));
        header.setPadding(environment.toPixels(2), 0, environment.toPixels(2), 0);
        title = new TextView(activity);
        title.setTextColor(skin.getColor(ColorKeys.HEADER_TEXT));
        title.setTextSize(20);
        Image logo = skin.getImage(ImageKeys.CHARON_BRANDING_LOGO);
        if (logo != Image.EMPTY) {
            ImageView logoView = new ImageView(activity);
            logoView.setImageDrawable(new BitmapDrawable(activity.getResources(), new ByteArrayInputStream(logo.getBytes())));
            header.addView(logoView, new LinearLayout.LayoutParams(environment.dpToPx(40.0F), environment.dpToPx(40.0F)));
        }
        // Width 0 with weight 1 lets the title take the header's spare width, so buttons added
        // later, such as menu and close, sit at the right end.
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        return this;
    }

    /**
     * Adds the menu button to the header; it opens the menu through the given action.
     */
    public ScreenBuilder withRemote(final MenuAction menuAction) {
        // A null action leaves the header without a menu button.
        if (menuAction != null) {
            // header must already exist here, so withHeader or withFrame has to come first.
            header.addView(iconButton(ImageKeys.BURGER_ICON, "menu", new View.OnClickListener() {
                public void onClick(View v) {
                    menuAction.open();
                }
            }));
        }
        return this;
    }

    /**
     * Adds the footer bar with the exit button, which reports EXIT.
     */
    public ScreenBuilder withFooter() {
        footer = new LinearLayout(activity);
        // RIGHT keeps the exit button at the right end of the bar.
        footer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        footer.setBackgroundColor(skin.getColor(ColorKeys.FOOTER_BACKGROUND));
        footer.setMinimumHeight(environment.dpToPx(48.0F));
        footer.addView(iconButton(ImageKeys.EXIT_ICON, "exit", new View.OnClickListener() {
            public void onClick(View v) {
                fire(CharonEvent.EXIT);
            }
        }));
        return this;
    }

    /**
     * A header whose close button reports BACK.
     */
    public ScreenBuilder withFrame() {
        // withFrame builds its own background and header, so a header or title set up before it is
        // replaced.
        withBackground();
        withHeader();
        // The close button is added after the title, so it sits at the right end of the header.
        header.addView(iconButton(ImageKeys.CLOSE_ICON, "close", new View.OnClickListener() {
            public void onClick(View v) {
                fire(ActivityEvent.BACK);
            }
        }));
        return this;
    }

    public ScreenBuilder withTitle(String text) {
        // Sets the text of the title made by the latest withHeader or withFrame.
        title.setText(text);
        return this;
    }

    public ScreenBuilder withBody() {
        content.setBackgroundColor(skin.getColor(ColorKeys.BODY_BACKGROUND));
        return this;
    }

    /**
     * This and content return the builder unchanged; neither adds anything to the screen.
     */
    public ScreenBuilder withItems() {
        return this;
    }

    public ScreenBuilder content() {
        return this;
    }

    /**
     * Adds one row for each enabled menu item; a tap opens the item's screen. The descriptor is the
     * caller's list style, which the skin's body colours stand for here.
     */
    public ScreenBuilder setItems(List menuItems, Object descriptor) {
        // The rows use the body text colour on the body background.
        ItemRowView rows = new ItemRowView(activity, environment, skin.getColor(ColorKeys.BODY_TEXT), skin.getColor(ColorKeys.BODY_BACKGROUND));
        for (Iterator i = menuItems.iterator(); i.hasNext(); ) {
            final MenuItem item = (MenuItem) i.next();
            View row = rows.createRow(item.getDetails());
            // Every item gets a row. A disabled row stays visible, but Android performs no click
            // on a disabled view, so its screen does not open.
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    item.getScreen().open();
                }
            });
            // Each row has a fixed height of toVerticalPixels(10), whatever its details.
            content.addView(row, ViewSizes.fixed(environment.toVerticalPixels(10)));
        }
        return this;
    }

    public ScreenBuilder setContent(View view) {
        content.addView(view, ViewSizes.wrapContent());
        return this;
    }

    /**
     * Adds the text and the OK button, which reports the dialog's OK event.
     */
    public ScreenBuilder addMessage(String message) {
        addText(message);
        // The OK label comes from the skin string "okButtonText", and the event carries no
        // arguments.
        return addButton(skin.getString("okButtonText"), CharonEvent.DIALOG_OK);
    }

    public ScreenBuilder addText(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(skin.getColor(ColorKeys.BODY_TEXT));
        view.setTextSize(18);
        // Centred text with toVerticalPixels(3) above and below, which spaces consecutive messages
        // apart.
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, environment.toVerticalPixels(3), 0, environment.toVerticalPixels(3));
        content.addView(view, ViewSizes.wrapContent());
        return this;
    }

    private ScreenBuilder addButton(String text, String backgroundKey, String textKey, final Identifiable event, final Object... args) {
        LinearLayout.LayoutParams size = ViewSizes.wrapContent();
        // A toVerticalPixels(1) top margin separates each button from the view above it.
        size.topMargin = environment.toVerticalPixels(1);
        content.addView(textButton(text, backgroundKey, textKey, new View.OnClickListener() {
            public void onClick(View v) {
                // event and args are fixed when the button is added, so every click reports the
                // same event with the same arguments.
                fire(event, args);
            }
        }), size);
        return this;
    }

    /**
     * Adds a button in the primary colours that reports the event with the given arguments.
     */
    public ScreenBuilder addButton(String text, Identifiable event, Object... args) {
        return addButton(text, ColorKeys.PRIMARY_BUTTON_BACKGROUND, ColorKeys.PRIMARY_BUTTON_TEXT, event, args);
    }

    /**
     * Adds a button in the secondary colours, for the lesser choice.
     */
    public ScreenBuilder addSecondaryButton(String text, Identifiable event, Object... args) {
        return addButton(text, ColorKeys.SECONDARY_BUTTON_BACKGROUND, ColorKeys.SECONDARY_BUTTON_TEXT, event, args);
    }

    /**
     * Adds the list entries as rows in a scrolling part; a tap runs the entry's command.
     */
    public ScreenBuilder addWidgets(List entries, LinearLayout.LayoutParams size) {
        // The rows use the primary button text colour on the primary button background.
        ItemRowView rows = new ItemRowView(activity, environment, skin.getColor(ColorKeys.PRIMARY_BUTTON_TEXT), skin.getColor(ColorKeys.PRIMARY_BUTTON_BACKGROUND));
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Iterator i = entries.iterator(); i.hasNext(); ) {
            ItemListEntry entry = (ItemListEntry) i.next();
            View row = rows.createRow(entry.getDisplay());
            // The entry's command is the row's click listener itself, so a tap runs it directly on
            // the UI thread.
            row.setOnClickListener(entry.getCommand());
            LinearLayout.LayoutParams rowSize = ViewSizes.fixed(environment.toVerticalPixels(10));
            // Each row is a fixed toVerticalPixels(10) high, with a toVerticalPixels(1) gap below
            // it.
            rowSize.bottomMargin = environment.toVerticalPixels(1);
            list.addView(row, rowSize);
        }
        ScrollView scroll = new ScrollView(activity);
        // Wrapping the list in a ScrollView lets rows beyond the given size scroll instead of
        // being cut off.
        scroll.addView(list);
        content.addView(scroll, size);
        return this;
    }

    public ScreenBuilder addView(View view, LinearLayout.LayoutParams size) {
        content.addView(view, size);
        return this;
    }

    public View build() {
        // Each call adds the same header, content and footer views to root again. A view that
        // already has a parent is rejected by Android with IllegalStateException, so build is
        // meant to be called once per builder.
        if (header != null) {
            root.addView(header, ViewSizes.wrapContent());
        }
        root.addView(content, ViewSizes.fillParent());
        if (footer != null) {
            root.addView(footer, ViewSizes.wrapContent());
        }
        return root;
    }
}
