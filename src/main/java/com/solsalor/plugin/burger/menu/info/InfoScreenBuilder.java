/*
 * Builds the info screen: createView takes the UserInfo from args[0] and gets the clipboard
 * manager. createInfoLayout then stacks three horizontal rows inside a padded vertical layout:
 * contact email, user id with a copy button, and client version. Each row comes from createRow and
 * is filled with a label from createLabelView and a value from createValueView, except the user
 * id, which uses its own narrower text view followed by the button. The result is wrapped in a
 * framed screen whose title is the same infoModuleName string BurgerMenuStep uses as the info menu
 * entry's text.
 */
package com.solsalor.plugin.burger.menu.info;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.solsalor.client.compat.api.clipboard.ClipboardManager;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.ScreenBuilder;
import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.shared.sunshine.ui.Image;
import com.solsalor.shared.sunshine.ui.Skin;

import java.io.ByteArrayInputStream;

public class InfoScreenBuilder implements ViewFactory {

    /**
     * Rows get a scaled top padding of 10 to separate them, and children are centred vertically so
     * the copy button lines up with the text.
     */
    private LinearLayout createRow(final Activity activity, final ClientEnvironment clientEnvironment,
            final LayoutParams layoutParams) {
        final LinearLayout layout = new LinearLayout(activity); 
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // All three rows receive the same LayoutParams instance from createInfoLayout: full parent
        // width, height wrapping content.
        layout.setLayoutParams(layoutParams);
        layout.setPadding(0, clientEnvironment.scaleY(10), 0, 0);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    private LinearLayout createInfoLayout(final Activity activity, final UserInfo item,
            final ClipboardManager clipboard, final Skin skin, final ClientEnvironment clientEnvironment) {
        
        final String contact = skin.getString("infoModuleContact");
        final String userID = skin.getString("infoModuleUserID");
        final String version = skin.getString("infoModuleVersion");
        
        final int backgroundColor = skin.getColor("colorBodyBackground");
        final int bodyTextColor = skin.getColor("colorBodyText");
        
        final LinearLayout infoLayout = new LinearLayout(activity);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setBackgroundColor(backgroundColor);
        // Inner padding of 5 on every side, scaled separately along X and Y.
        infoLayout.setPadding(clientEnvironment.scaleX(5), clientEnvironment.scaleY(5),
                clientEnvironment.scaleX(5), clientEnvironment.scaleY(5));

        final LayoutParams rowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // first row
        final LinearLayout contactRow = createRow(activity, clientEnvironment, rowLayoutParams);
        final TextView contactLabel = createLabelView(activity, clientEnvironment, contact, bodyTextColor);
        contactRow.addView(contactLabel);
        final TextView value = createValueView(activity, clientEnvironment, bodyTextColor, item.getCsEmail());
        contactRow.addView(value);

        // second row
        final LinearLayout userIDRow = createRow(activity, clientEnvironment, rowLayoutParams);
        final TextView useIDLabel = createLabelView(activity, clientEnvironment, userID, bodyTextColor);
        userIDRow.addView(useIDLabel);
        
        final TextView userIDValue = new TextView(activity);
        userIDValue.setText(item.getConsumerId());
        userIDValue.setTextColor(bodyTextColor);
        // Scaled width 60, narrower than the 70 that createValueView uses, leaving room in the row
        // for the 15-wide copy button; unlike createValueView it sets no auto-link mask.
        userIDValue.setLayoutParams(new LayoutParams(clientEnvironment.scaleX(60),
                LayoutParams.WRAP_CONTENT));
        userIDValue.setTextSize(15);

        userIDRow.addView(userIDValue);

        final ImageButton button = new ImageButton(activity);
        final Image icon = skin.getImage("infoModuleCopyIcon");
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setPadding(clientEnvironment.scaleX(5), 0, 0, 0);
        button.setBackgroundColor(Color.TRANSPARENT);
        // Decodes the skin image bytes into a drawable for the button.
        button.setImageDrawable(new BitmapDrawable(new ByteArrayInputStream(icon.getBytes())));
        // Both sides use scaleX(15), so the button stays square whatever the vertical scale.
        button.setLayoutParams(new LayoutParams(clientEnvironment.scaleX(15),
                clientEnvironment.scaleX(15)));
        // The listener receives the user id label text, not the id itself; the id is read from the
        // UserInfo when the button is clicked.
        button.setOnClickListener(new CopyClickListener(this, clipboard, userID, item));

        userIDRow.addView(button);

        // third row
        final LinearLayout versionRow = createRow(activity, clientEnvironment, rowLayoutParams);
        final TextView versionLabel = createLabelView(activity, clientEnvironment, version, bodyTextColor);
        versionRow.addView(versionLabel);

        final TextView versionValue = createValueView(activity, clientEnvironment, bodyTextColor,
                item.getClientVersion());
        versionRow.addView(versionValue);

        infoLayout.addView(contactRow);
        infoLayout.addView(userIDRow);
        infoLayout.addView(versionRow);

        return infoLayout;
    }

    private TextView createValueView(final Activity activity,
            final ClientEnvironment clientEnvironment, final int bodyTextColor, final String value) {
        final TextView contactValue = new TextView(activity);
        
        // use Android auto link into the row
        contactValue.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        // The mask is set before setText because TextView applies auto-linking when the text is
        // set; email addresses in the value become tappable links.
        contactValue.setText(value);
        contactValue.setTextColor(bodyTextColor);
        // Scaled width 70; with the 35-wide label, a plain row spans 105 scaled units.
        contactValue.setLayoutParams(new LayoutParams(clientEnvironment.scaleX(70),
                LayoutParams.WRAP_CONTENT));
        // setTextSize with a plain number uses scaled pixels, so 15 here follows the user's font
        // size setting.
        contactValue.setTextSize(15);
        
        return contactValue;
    }

    private TextView createLabelView(final Activity activity,
            final ClientEnvironment clientEnvironment, final String contact, final int bodyTextColor) {
        final TextView contactLabel = new TextView(activity);
        // A colon is appended, so a skin string Contact is shown as Contact:.
        contactLabel.setText(contact + ":");
        contactLabel.setTextColor(bodyTextColor);
        contactLabel.setLayoutParams(new LayoutParams(clientEnvironment.scaleX(35),
                LayoutParams.WRAP_CONTENT));
        contactLabel.setPadding(0, 0, clientEnvironment.scaleX(5), 0);
        contactLabel.setTextSize(15);
        
        return contactLabel;
    }

    @Override
    public View createView(final Activity activity, final ModuleContext moduleInfo, final SunshineSession flowState,
            final ClientEnvironment clientEnvironment, final Object... args) {
        
        // args[0] must be a UserInfo. An empty args array throws
        // ArrayIndexOutOfBoundsException, and any other type throws ClassCastException.
        final UserInfo item = (UserInfo) args[0];
        // Clipboard manager taken from the DefaultClientContext instance and handed to the copy
        // button's listener.
        final ClipboardManager clipboard = DefaultClientContext.getInstance().getClipboardManager(); 
        
        final Skin skin = moduleInfo.getSkin();
        final String title = skin.getString("infoModuleName");

        final LinearLayout infoLayout = createInfoLayout(activity, item, clipboard, skin, clientEnvironment);
        // Unlike the burger menu screen, this one adds a title and sets a single content view
        // instead of a list of items.
        return ScreenBuilder
                .builder(activity, skin, clientEnvironment)
                .withFrame()
                .withTitle(title)
                .withBody()
                .setContent(infoLayout)
                .build();
    }

    @Override
    public ScreenReference getScreenReference() {
        return InfoScreenIdentifier.INFO_SCREEN_IDENTIFIER;
    }
}
