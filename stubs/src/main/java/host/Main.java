/*
 * Stand-in for the host: starts ADC1's "Read analog channels" mode on one device, shows its viewer
 * in a window, and takes the host's commands (pin grid, clock, generate, save, status, quit) from
 * standard input.
 */
package host;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import garlatix.Adc1012v4DefaultMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The host's part for one module: the manager, module ADC1 and its mode, and the commands.
 */
public class Main {

    private static final String DEVICE = "PIC24FJ128GA202";

    /**
     * The run's manager.
     */
    public final PCGManager manager;
    /**
     * Module ADC1.
     */
    public final Module module;
    /**
     * ADC1's mode.
     */
    public final Adc1012v4DefaultMode mode;

    /**
     * Builds the manager, module ADC1 and its mode; reloads {@code savedFile} when it is not
     * null, then enables the mode.
     */
    public Main(String savedFile) throws IOException {
        manager = PCGManager.newManager(DEVICE);
        module = new Module("ADC1", new ModuleData(DEVICE));
        mode = new Adc1012v4DefaultMode(module);
        if (savedFile != null) {
            mode.reloadConfiguration(new ReloadModuleData(new File(savedFile)));
        }
        manager.enableMode(mode);
    }

    /**
     * Runs one command line.
     * @return what to print
     */
    public String execute(String line) throws IOException {
        String[] words = line.trim().split("\\s+", 2);
        String argument = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "pin":
                return manager.selectPin(argument, module) == null ? "no free pin offers " + argument : "";
            case "unpin":
                return manager.deselectPin(argument, module) == null ? "ADC1 holds no pin as " + argument : "";
            case "clock":
                manager.setClockFrequency(Float.parseFloat(argument));
                return "";
            case "generate":
                return generate(new File(argument));
            case "save":
                mode.getSaveConfiguration().save(new File(argument));
                return "";
            case "status":
                return status();
            case "quit":
                manager.removeMode(mode);
                return "";
            default:
                return "commands: pin F, unpin F, clock HZ, generate DIR, save FILE, status, quit";
        }
    }

    /**
     * Renders the mode's templates into {@code dir}/adc1.c and adc1.h, then tells the mode
     * whether that worked.
     * @return what to print
     */
    public String generate(File dir) {
        Configuration configuration = new Configuration(Configuration.VERSION_2_3_33);
        configuration.setClassForTemplateLoading(Main.class, "/");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("moduleName", mode.getModuleName());
        data.put("initializers", mode.getDataModel().getInitializers());
        data.put("model", mode.getDataModel());
        String base = mode.getModuleName().toLowerCase();
        try {
            dir.mkdirs();
            render(configuration, mode.getCTemplate(), data, new File(dir, base + ".c"));
            render(configuration, mode.getHTemplate(), data, new File(dir, base + ".h"));
        } catch (IOException | TemplateException e) {
            mode.codeGenerationFailed();
            return "code generation failed: " + e.getMessage();
        }
        mode.codeGenerationSuccessful();
        return "wrote " + base + ".c and " + base + ".h in " + dir;
    }

    private static void render(Configuration configuration, String template, Map<String, Object> data, File file)
            throws IOException, TemplateException {
        try (Writer out = new FileWriter(file)) {
            configuration.getTemplate(template).process(data, out);
        }
    }

    private String status() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Integer, String> alert : mode.getAlerts().entrySet()) {
            text.append("alert ").append(alert.getKey()).append(": ").append(alert.getValue()).append('\n');
        }
        text.append("peripherals: ").append(mode.getRequestedModules()).append('\n');
        text.append("interrupts: ").append(manager.getInterrupts(module.getModuleName())).append('\n');
        for (Pin pin : manager.getPins()) {
            if (pin.getModule() == module) {
                text.append("pin ").append(pin.getName()).append(" (").append(pin.getPinNumber()).append("): ")
                        .append(pin.getFunctionName()).append(", ").append(pin.getCustomName())
                        .append(pin.isDigital() ? ", digital" : ", analog")
                        .append(pin.getDirection() == Pin.INPUT ? " input" : " output").append('\n');
            }
        }
        text.append("generate: ").append(mode.isInGenerateList() ? "marked" : "not marked").append('\n');
        text.append("clock: ").append(manager.getClockFrequency()).append(" Hz");
        return text.toString();
    }

    /**
     * Starts the host: with a saved file as argument, its settings are reloaded first.
     */
    public static void main(final String[] args) throws Exception {
        final Main[] host = new Main[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    host[0] = new Main(args.length > 0 ? args[0] : null);
                } catch (IOException e) {
                    throw new IllegalArgumentException("Cannot read " + args[0], e);
                }
                JFrame frame = new JFrame(host[0].mode.getConfigurationDescription());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.add(host[0].mode.getViewer());
                frame.pack();
                frame.setVisible(true);
            }
        });
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
            final String command = line == null ? "quit" : line;
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        String output = host[0].execute(command);
                        if (!output.isEmpty()) {
                            System.out.println(output);
                        }
                    } catch (IOException | RuntimeException e) {
                        System.out.println(command + ": " + e);
                    }
                }
            });
        } while (line != null && !line.trim().equals("quit"));
        System.exit(0);
    }
}
