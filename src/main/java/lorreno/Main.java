package lorreno;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the window: a frame holding a MainPanel.
 */
public class Main
{
    private static JFrame frame;

    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                frame = new JFrame("Mapping rewriting");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.add(new MainPanel());
                frame.pack();
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        });
    }

    /**
     * The parent of the window's file choosers and dialogs.
     */
    public static JFrame getFrame()
    {
        return frame;
    }
}
