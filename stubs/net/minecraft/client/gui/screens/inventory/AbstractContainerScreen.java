// Stand-in for the game's container screens (not the game): a grid of 9 by 4 slots that says which
// slot a click, release or drag lands on and where mouseMoved last pointed; with a search box it
// stands for the creative inventory, whose search box has focus.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AbstractContainerScreen<T> extends Screen {
    private final boolean searchBox;
    private double pointX = -1, pointY = -1;

    public AbstractContainerScreen(Component title, boolean searchBox) {
        super(title);
        this.searchBox = searchBox;
    }

    @Override
    protected void init() {
        if (searchBox) setFocused(addRenderableWidget(new EditBox(true)));
    }

    /** Slots are 18 px squares, 9 a row, around the screen's centre. */
    private String slotAt(double x, double y) {
        int col = (int) Math.floor((x - (width / 2 - 81)) / 18);
        int row = (int) Math.floor((y - (height / 2 - 36)) / 18);
        return col < 0 || col > 8 || row < 0 || row > 3 ? "no slot" : "slot " + (row * 9 + col);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, title.getString(), width / 2, height / 2 - 50, 0x404040);
        g.drawCenteredString(font, String.format("pointer %.1f,%.1f on %s", pointX, pointY, slotAt(pointX, pointY)),
                width / 2, height / 2 + 40, 0x404040);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        System.out.printf("%s: click %d at %.1f,%.1f on %s%n", title.getString(), button, mouseX, mouseY, slotAt(mouseX, mouseY));
        return true;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        System.out.printf("%s: release %d at %.1f,%.1f on %s%n", title.getString(), button, mouseX, mouseY, slotAt(mouseX, mouseY));
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        System.out.printf("%s: scroll %.1f at %.1f,%.1f on %s%n", title.getString(), scrollY, mouseX, mouseY, slotAt(mouseX, mouseY));
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        System.out.printf("%s: drag %d to %.1f,%.1f on %s%n", title.getString(), button, mouseX, mouseY, slotAt(mouseX, mouseY));
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        pointX = mouseX;
        pointY = mouseY;
    }
}
