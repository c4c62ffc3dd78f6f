package app.extensions;

import G6.g_2;
import G6.i_2;
import G6.y_2;

import proto.DefaultMessage;
import proto.ListMessage;
import proto.MetaMessage;
import proto.OptionsMessage;
import proto.PairMessage;
import proto.RootMessage;
import proto.ServiceMessage;
import proto.TagMessage;
import proto.ThemeMessage;
import proto.ValueMessage;

/**
 * Holds the protobuf extension fields defined on the option messages
 * and registers them in an extension registry.
 */
public abstract class ProtoExtensions {

	/**
	 * An int32 extension with field number 151 on RootMessage.
	 */
	public static final i_2.f_2 counterExtension = 
		i_2.i(RootMessage.getDefaultInstance(), 0, null, null, 151, y_2.b_2.INT32, Integer.class);

	/**
	 * Most extensions below share field number 150. This is allowed only because each one extends
	 * a different message.
	 */
	public static final i_2.f_2 rootExtension = 
		i_2.h(DefaultMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, y_2.b_2.MESSAGE, false, OptionsMessage.class);

	public static final i_2.f_2 nodeExtension = 
		i_2.h(MetaMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, y_2.b_2.MESSAGE, false, OptionsMessage.class);

	public static final i_2.f_2 itemExtension = 
		i_2.h(ValueMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, y_2.b_2.MESSAGE, false, OptionsMessage.class);

	public static final i_2.f_2 entryExtension = 
		i_2.h(ServiceMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, y_2.b_2.MESSAGE, false, OptionsMessage.class);

	/**
	 * ServiceMessage carries four extensions, numbered 150 to 153. Any new extension on it needs a
	 * number not yet used there.
	 */
	public static final i_2.f_2 entryAltExtension = 
		i_2.h(ServiceMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 152, y_2.b_2.MESSAGE, false, OptionsMessage.class);

	public static final i_2.f_2 groupExtension = 
		i_2.h(ServiceMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 153, y_2.b_2.MESSAGE, false, OptionsMessage.class);

	/**
	 * The only extension whose value type is OptionsPart rather than the whole OptionsMessage.
	 */
	public static final i_2.f_2 pairExtension = 
		i_2.i(ServiceMessage.getDefaultInstance(), OptionsMessage.Details.OptionsPart.getDefaultInstance(), OptionsMessage.Details.OptionsPart.getDefaultInstance(), null, 151, y_2.b_2.MESSAGE, OptionsMessage.Details.OptionsPart.class);

	public static final i_2.f_2 serviceExtension = 
		i_2.h(ListMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, y_2.b_2.MESSAGE, false, OptionsMessage.class);

	public static final i_2.f_2 methodExtension = 
		i_2.h(ThemeMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, y_2.b_2.MESSAGE, false, OptionsMessage.class);

	public static final i_2.f_2 fieldExtension = 
		i_2.h(PairMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, y_2.b_2.MESSAGE, false, OptionsMessage.class);

	public static final i_2.f_2 propertyExtension = 
		i_2.h(TagMessage.getDefaultInstance(), OptionsMessage.getDefaultInstance(), null, 150, y_2.b_2.MESSAGE, false, OptionsMessage.class);

	/**
	 * Each extension field must be added here. A parse using this registry leaves any unregistered
	 * extension unrecognized.
	 */
	public static void registerAllExtensions(g_2 registry) {
	
		registry.a(counterExtension);
		registry.a(rootExtension);
		registry.a(nodeExtension);
		registry.a(itemExtension);
		registry.a(entryExtension);
		registry.a(entryAltExtension);
		registry.a(groupExtension);
		registry.a(pairExtension);
		registry.a(serviceExtension);
		registry.a(methodExtension);
		registry.a(fieldExtension);
		registry.a(propertyExtension);
	}
}
