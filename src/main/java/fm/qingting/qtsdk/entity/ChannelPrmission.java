package fm.qingting.qtsdk.entity;

/** Whether the signed-in user may play a channel's paid programmes. */
public class ChannelPrmission {

    private boolean valid;

    public boolean getValid() {
        return valid;
    }
}
